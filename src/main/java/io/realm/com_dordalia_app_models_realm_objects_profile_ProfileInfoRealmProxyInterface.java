/*
 * Declares Realm accessors for a profile response: a ProfileInfoData object under data, the
 * Strings last_modified, ok, pid and status, and two primitive long fields, current_time_server
 * and updated_at, which can never be null.
 */
package io.realm;

import com.dordalia.app.models.realm_objects.profile.ProfileInfoData;

public interface com_dordalia_app_models_realm_objects_profile_ProfileInfoRealmProxyInterface {
    public long realmGet$current_time_server();
    public void realmSet$current_time_server(long value);
    public ProfileInfoData realmGet$data();
    public void realmSet$data(ProfileInfoData value);
    public String realmGet$last_modified();
    public void realmSet$last_modified(String value);
    public String realmGet$ok();
    public void realmSet$ok(String value);
    public String realmGet$pid();
    public void realmSet$pid(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public long realmGet$updated_at();
    public void realmSet$updated_at(long value);
}
