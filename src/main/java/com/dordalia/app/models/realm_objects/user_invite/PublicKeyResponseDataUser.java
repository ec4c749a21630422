/*
 * One user entry in a public-key response, pairing an identifier string with that user's
 * public_key string; both stay null until their setters run.
 */
package com.dordalia.app.models.realm_objects.user_invite;

import io.realm.RealmObject;

public class PublicKeyResponseDataUser extends RealmObject {

    private String identifier;
    private String public_key;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getPublic_key() {
        return public_key;
    }

    public void setPublic_key(String public_key) {
        this.public_key = public_key;
    }
}
