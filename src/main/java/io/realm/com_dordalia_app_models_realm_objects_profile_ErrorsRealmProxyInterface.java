/*
 * Declares Realm accessors for one error's String code and its message tr.
 */
package io.realm;

public interface com_dordalia_app_models_realm_objects_profile_ErrorsRealmProxyInterface {
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$tr();
    public void realmSet$tr(String value);
}
