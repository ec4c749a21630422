/*
 * Feature flags nested in a version Data payload: a session string and two booleans for SRP
 * authentication and zero-knowledge encryption.
 */
package com.dordalia.app.models.realm_objects.version;

import io.realm.RealmObject;

public class Features extends RealmObject{

    private String session;
    private boolean srp_authentication;
    private boolean zero_knowledge_encryption;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * Boolean getters here use a get prefix rather than is, unlike PublicKeyResponse.isOk; both
     * flags read false until set.
     */
    public boolean getSrp_authentication() {
        return srp_authentication;
    }

    public void setSrp_authentication(boolean srp_authentication) {
        this.srp_authentication = srp_authentication;
    }

    public boolean getZero_knowledge_encryption() {
        return zero_knowledge_encryption;
    }

    public void setZero_knowledge_encryption(boolean zero_knowledge_encryption) {
        this.zero_knowledge_encryption = zero_knowledge_encryption;
    }
}
