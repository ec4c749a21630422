/*
 * Declares a realmGet$ and realmSet$ pair for each stored String field: calendar, language and
 * time_zone.
 */
package io.realm;

public interface com_dordalia_app_models_realm_objects_global_LocaleRealmProxyInterface {
    public String realmGet$calendar();
    public void realmSet$calendar(String value);
    public String realmGet$language();
    public void realmSet$language(String value);
    public String realmGet$time_zone();
    public void realmSet$time_zone(String value);
}
