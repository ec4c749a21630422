/*
 * Accessor pairs for the get-user response record, which holds three string fields.
 */
package io.realm;

import com.dordalia.app.models.realm_objects.get_user.getUserData;

public interface com_dordalia_app_models_realm_objects_get_user_getUserRealmProxyInterface {
    public String realmGet$ok();
    public void realmSet$ok(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$updated_at();
    public void realmSet$updated_at(String value);
    /**
     * Links to the getUserData record declared alongside.
     */
    public getUserData realmGet$data();
    public void realmSet$data(getUserData value);
}
