/*
 * Abstract base holding one membership key string per presenter, read and set through plain
 * accessors; it stays null until setMembership_key is called.
 */
package com.dordalia.app.libraries.presenter;

/**
 * Common base of the presenters, so PresenterManager can keep them in one list. Holds the
 * project's membership (AES) key; null for a project without encryption.
 */
public abstract class Presenter {

    private String membership_key;

    public String getMembership_key() {
        return membership_key;
    }

    public void setMembership_key(String membership_key) {
        this.membership_key = membership_key;
    }
}
