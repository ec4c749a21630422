/*
 * Holds the SRP password-change body that ChangePasswordPresenter fills and Gson serializes; the
 * private field names become the JSON keys, so renaming one changes what is sent.
 */
package com.dordalia.app.dialog.change_password;

import java.util.ArrayList;

public class ChangePasswordRequest {
    private String old_password;
    /**
     * Proof computed from the old password against the server's session values.
     */
    private String srp_answer;
    /**
     * Set already AES-encrypted with the new password; public_key is sent plain.
     */
    private String private_key;
    private String public_key;
    /**
     * Username and email verifiers derived from the new password, with their salts kept in
     * srp_salts.
     */
    private SRPValue srp_verifiers;
    private SRPValue srp_salts;
    /**
     * One entry per project membership key, re-encrypted with the new public key.
     */
    private ArrayList<ProjectMemKey> membership_enc_keys;

    public String getOld_password() {
        return old_password;
    }

    public void setOld_password(String old_password) {
        this.old_password = old_password;
    }

    public String getSrp_answer() {
        return srp_answer;
    }

    public void setSrp_answer(String srp_answer) {
        this.srp_answer = srp_answer;
    }

    public String getPrivate_key() {
        return private_key;
    }

    public void setPrivate_key(String private_key) {
        this.private_key = private_key;
    }

    public String getPublic_key() {
        return public_key;
    }

    public void setPublic_key(String public_key) {
        this.public_key = public_key;
    }

    public SRPValue getSrp_verifiers() {
        return srp_verifiers;
    }

    public void setSrp_verifiers(SRPValue srp_verifiers) {
        this.srp_verifiers = srp_verifiers;
    }

    public SRPValue getSrp_salts() {
        return srp_salts;
    }

    public void setSrp_salts(SRPValue srp_salts) {
        this.srp_salts = srp_salts;
    }

    public ArrayList<ProjectMemKey> getMembership_enc_keys() {
        return membership_enc_keys;
    }

    public void setMembership_enc_keys(ArrayList<ProjectMemKey> membership_enc_keys) {
        this.membership_enc_keys = membership_enc_keys;
    }
}
