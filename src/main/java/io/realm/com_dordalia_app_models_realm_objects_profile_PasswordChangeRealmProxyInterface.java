/*
 * Declares Realm accessors for a PasswordChangeData link named data and for the Strings ok and
 * status; ok is a String here, unlike the boolean in ApiError.
 */
package io.realm;

import com.dordalia.app.models.realm_objects.profile.PasswordChangeData;

public interface com_dordalia_app_models_realm_objects_profile_PasswordChangeRealmProxyInterface {
    public PasswordChangeData realmGet$data();
    public void realmSet$data(PasswordChangeData value);
    public String realmGet$ok();
    public void realmSet$ok(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
}
