/*
 * Realm row wrapping one int; the no-argument constructor lets Realm create instances.
 */
package com.dordalia.app.libraries.realofit.helper;

import io.realm.RealmObject;

/**
 * A int element of a RealmList (Realm stores no lists of plain values).
 */
public class IntegerRealm extends RealmObject {

    private int val;

    public IntegerRealm() {
    }

    public IntegerRealm(int val) {
        this.val = val;
    }
}
