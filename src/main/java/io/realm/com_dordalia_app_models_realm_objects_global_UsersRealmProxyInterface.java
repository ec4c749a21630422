/*
 * Declares a realmGet$ and realmSet$ pair for each stored field of a user: the Strings id,
 * username, name and email, a linked userImages object, and the Boolean flags from_contact and
 * selected, which are boxed and so can hold null.
 */
package io.realm;

import com.dordalia.app.models.realm_objects.global.userImages;

public interface com_dordalia_app_models_realm_objects_global_UsersRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$username();
    public void realmSet$username(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public userImages realmGet$images();
    public void realmSet$images(userImages value);
    public Boolean realmGet$from_contact();
    public void realmSet$from_contact(Boolean value);
    public Boolean realmGet$selected();
    public void realmSet$selected(Boolean value);
}
