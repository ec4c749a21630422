/*
 * Top-level Realm model of a version response, wrapping status, ok and a nested Data payload.
 */
package com.dordalia.app.models.realm_objects.version;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;

public class VersionResponse extends RealmObject {

    /**
     * Here status is a boolean and ok a String, the reverse of the types PublicKeyResponse uses
     * for the same names.
     */
    private boolean status;
    @Realofit(Data.class)
    private Data data;
    private String ok;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getOk() {
        return ok;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }
}
