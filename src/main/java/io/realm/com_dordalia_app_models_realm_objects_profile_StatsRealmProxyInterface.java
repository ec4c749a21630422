/*
 * Declares realmGet$ and realmSet$ accessors for two String fields, closed and opens.
 */
package io.realm;

public interface com_dordalia_app_models_realm_objects_profile_StatsRealmProxyInterface {
    public String realmGet$closed();
    public void realmSet$closed(String value);
    public String realmGet$opens();
    public void realmSet$opens(String value);
}
