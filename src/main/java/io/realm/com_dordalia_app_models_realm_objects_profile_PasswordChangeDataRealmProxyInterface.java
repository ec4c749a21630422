/*
 * Declares realmGet$ and realmSet$ accessors for three String fields: api_key, app_key and
 * session_id.
 */
package io.realm;

public interface com_dordalia_app_models_realm_objects_profile_PasswordChangeDataRealmProxyInterface {
    public String realmGet$api_key();
    public void realmSet$api_key(String value);
    public String realmGet$app_key();
    public void realmSet$app_key(String value);
    public String realmGet$session_id();
    public void realmSet$session_id(String value);
}
