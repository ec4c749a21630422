/*
 * Declares the Realm accessors for a public-key response: a primitive int srp_prime_length and a
 * list of PublicKeyResponseDataUser entries.
 */
package io.realm;

import com.dordalia.app.models.realm_objects.user_invite.PublicKeyResponseDataUser;

public interface com_dordalia_app_models_realm_objects_user_invite_PublicKeyResponseDataRealmProxyInterface {
    int realmGet$srp_prime_length();

    RealmList<PublicKeyResponseDataUser> realmGet$users();

    void realmSet$srp_prime_length(int value);

    void realmSet$users(RealmList<PublicKeyResponseDataUser> realmList);
}
