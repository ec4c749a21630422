/*
 * Realm row wrapping one boolean; the no-argument constructor lets Realm create instances.
 */
package com.dordalia.app.libraries.realofit.helper;

import io.realm.RealmObject;

/**
 * A boolean element of a RealmList (Realm stores no lists of plain values).
 */
public class BooleanRealm extends RealmObject {

    private boolean val;

    public BooleanRealm() {
    }

    public BooleanRealm(boolean val) {
        this.val = val;
    }
}
