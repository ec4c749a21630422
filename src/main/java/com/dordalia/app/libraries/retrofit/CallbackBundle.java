/*
 * Abstract Retrofit callback with a Bundle slot; subclasses still implement onResponse and
 * onFailure, and the bundle stays null unless setBundle is called.
 */
package com.dordalia.app.libraries.retrofit;

import android.os.Bundle;

import retrofit2.Callback;

/**
 * A retrofit Callback that carries a Bundle, so the values known when the call was made can be
 * read when its answer arrives.
 */
public abstract class CallbackBundle<T> implements Callback<T> {

    private Bundle bundle;

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
