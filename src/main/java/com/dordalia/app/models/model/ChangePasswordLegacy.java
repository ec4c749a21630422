/*
 * Write-only body: only setters exist, and Gson reads the private fields directly when
 * serializing. Unset fields stay null, and Gson leaves null fields out by default.
 */
package com.dordalia.app.models.model;

/**
 * Gson body of a password change on a server without SRP. Field names are the JSON keys.
 */
public class ChangePasswordLegacy {
    private String oldpass;
    private String newpass;
    private String renewpass;

    public void setOldpass(String oldpass) {
        this.oldpass = oldpass;
    }

    public void setNewpass(String newpass) {
        this.newpass = newpass;
    }

    public void setRenewpass(String renewpass) {
        this.renewpass = renewpass;
    }
}
