/*
 * Realm row wrapping one long; the no-argument constructor lets Realm create instances.
 */
package com.dordalia.app.libraries.realofit.helper;

import io.realm.RealmObject;

/**
 * A long element of a RealmList (Realm stores no lists of plain values).
 */
public class LongRealm extends RealmObject {

    private long val;

    public LongRealm() {
    }

    public LongRealm(long val) {
        this.val = val;
    }
}
