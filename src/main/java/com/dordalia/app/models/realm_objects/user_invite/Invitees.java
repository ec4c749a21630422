/*
 * A write-only element of the invitees array; with no getters, renaming a field changes the JSON
 * key sent.
 */
package com.dordalia.app.models.realm_objects.user_invite;

/**
 * One invitee: email or username, and the project key encrypted with the invitee's public key.
 */
public class Invitees {
    private String identifier;
    private String enc_key;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setEnc_key(String enc_key) {
        this.enc_key = enc_key;
    }
}
