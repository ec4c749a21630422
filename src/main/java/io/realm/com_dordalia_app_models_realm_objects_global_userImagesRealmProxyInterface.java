/*
 * Declares realmGet$ and realmSet$ accessors for three String image fields: big, large and medium.
 */
package io.realm;

public interface com_dordalia_app_models_realm_objects_global_userImagesRealmProxyInterface {
    public String realmGet$big();
    public void realmSet$big(String value);
    public String realmGet$large();
    public void realmSet$large(String value);
    public String realmGet$medium();
    public void realmSet$medium(String value);
}
