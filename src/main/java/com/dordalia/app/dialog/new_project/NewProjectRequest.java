/*
 * Carries the body of the encrypted create request, which the presenter fills and Gson serializes.
 * Gson reads the fields, so the JSON keys are title, invitees, membership_enc_key and defaults.
 */
package com.dordalia.app.dialog.new_project;

import com.dordalia.app.models.realm_objects.project_attributes.ProjectAttributesData;

import java.util.ArrayList;

public class NewProjectRequest {
    private String title;
    private ArrayList<String> invitees;
    private String membership_enc_key;
    private ProjectAttributesData defaults;

    /**
     * The accessor names say project_title, but the value lives in the field title, and that is
     * the JSON key sent.
     */
    public String getProject_title() {
        return title;
    }

    public void setProject_title(String title) {
        this.title = title;
    }

    public ArrayList<String> getInvitees() {
        return invitees;
    }

    public void setInvitees(ArrayList<String> invitees) {
        this.invitees = invitees;
    }

    public String getMembership_enc_key() {
        return membership_enc_key;
    }

    public void setMembership_enc_key(String membership_enc_key) {
        this.membership_enc_key = membership_enc_key;
    }

    public ProjectAttributesData getDefaults() {
        return defaults;
    }

    public void setDefaults(ProjectAttributesData defaults) {
        this.defaults = defaults;
    }
}
