/*
 * Realm model for a response carrying a boolean ok flag, a status string and a nested
 * PublicKeyResponseData payload, whose list of users holds identifier and public key pairs.
 */
package com.dordalia.app.models.realm_objects.user_invite;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;

public class PublicKeyResponse extends RealmObject{

    private boolean ok;
    private String status;

    /**
     * The annotation names the payload's class.
     */
    @Realofit(PublicKeyResponseData.class)
    private PublicKeyResponseData data;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public PublicKeyResponseData getData() {
        return data;
    }

    public void setData(PublicKeyResponseData data) {
        this.data = data;
    }
}
