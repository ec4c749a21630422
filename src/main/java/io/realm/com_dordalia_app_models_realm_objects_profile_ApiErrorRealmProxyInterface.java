/*
 * Declares Realm accessors for an error response: a RealmList of Errors, a primitive boolean ok
 * and a String status.
 */
package io.realm;

import com.dordalia.app.models.realm_objects.profile.Errors;

public interface com_dordalia_app_models_realm_objects_profile_ApiErrorRealmProxyInterface {
    public RealmList<Errors> realmGet$errors();
    public void realmSet$errors(RealmList<Errors> value);
    public boolean realmGet$ok();
    public void realmSet$ok(boolean value);
    public String realmGet$status();
    public void realmSet$status(String value);
}
