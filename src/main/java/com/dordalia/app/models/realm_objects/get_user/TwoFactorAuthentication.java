/*
 * Stores which second factors are switched on, as two flags read through their getters.
 */
package com.dordalia.app.models.realm_objects.get_user;

import io.realm.RealmObject;

/**
 * The second factors the account has turned on; sent with a login_token when a code is needed.
 */
public class TwoFactorAuthentication extends RealmObject {

    /**
     * Boxed Boolean, so a flag missing from the reply is null, and unboxing it throws
     * NullPointerException.
     */
    private Boolean google_authenticator;
    private Boolean sms_authenticator;

    public Boolean getGoogle_authenticator() {
        return google_authenticator;
    }

    public Boolean getSms_authenticator() {
        return sms_authenticator;
    }
}
