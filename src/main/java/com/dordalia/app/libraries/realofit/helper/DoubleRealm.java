/*
 * Realm row wrapping one double; the no-argument constructor lets Realm create instances.
 */
package com.dordalia.app.libraries.realofit.helper;

import io.realm.RealmObject;

/**
 * A double element of a RealmList (Realm stores no lists of plain values).
 */
public class DoubleRealm extends RealmObject {

    private double val;

    public DoubleRealm() {
    }

    public DoubleRealm(double val) {
        this.val = val;
    }
}
