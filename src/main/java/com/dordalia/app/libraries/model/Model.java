/*
 * Abstract base that gives each model a settable key string and a cleanup hook; the key is null
 * until setKey is called.
 */
package com.dordalia.app.libraries.model;

/**
 * Common base of the models. Holds the project's membership (AES) key used to decrypt what the
 * model reads; null for a project without encryption.
 */
public abstract class Model {

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /*
    * release the realm and listeners
    * */
    public abstract void onDestory();
}
