/*
 * Realm row wrapping one string, with value equality, so two wrappers of the same string also
 * match in hash sets.
 */
package com.dordalia.app.libraries.realofit.helper;

import io.realm.RealmObject;

import java.util.Objects;

/**
 * A String element of a RealmList (Realm stores no lists of plain values). Equal by value, so
 * RealmList.indexOf(new StringRealm(id)) finds the id.
 */
public class StringRealm extends RealmObject {

    private String val;

    public StringRealm() {
    }

    public StringRealm(String val) {
        this.val = val;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only val; a null val equals another null val.
        return o instanceof StringRealm && Objects.equals(val, ((StringRealm) o).val);
    }

    @Override
    public int hashCode() {
        // Consistent with equals, so equal values share a hash; a null val hashes to 0.
        return Objects.hashCode(val);
    }
}
