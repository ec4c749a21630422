/*
 * Carries one value keyed by username and by email. Lombok generates the setters, and no getters
 * are declared.
 */
package com.dordalia.app.dialog.change_password;

import lombok.Setter;

/**
 * One SRP value (salt or verifier) for each identity a user can sign in with. Serialized by Gson,
 * so the field names are the JSON keys.
 */
@Setter
public class SRPValue {

    private String username;
    private String email;

}
