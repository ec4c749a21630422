/*
 * Setters only; the private fields reach the JSON through field reflection, so renaming one
 * changes the key sent.
 */
package com.dordalia.app.models.realm_objects.user_invite;

import java.util.List;

/**
 * Gson body of an invite to an encrypted project. Field names are the JSON keys.
 */
public class InviteUserRequest {
    private List<String> role_ids;
    private Invitees[] invitees;

    public void setRole_ids(List<String> role_ids) {
        this.role_ids = role_ids;
    }

    public void setInvitees(Invitees[] invitees) {
        this.invitees = invitees;
    }
}
