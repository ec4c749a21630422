/*
 * Declares realmGet$ and realmSet$ accessors for the String fields id and name.
 */
package io.realm;

public interface com_dordalia_app_models_realm_objects_global_userRolesRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
