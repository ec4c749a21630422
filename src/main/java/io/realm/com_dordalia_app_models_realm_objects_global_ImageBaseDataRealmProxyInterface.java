/*
 * Accessor pairs for the image-base data record, which has a type, an id and linked images.
 */
package io.realm;

import com.dordalia.app.models.realm_objects.global.userImages;

public interface com_dordalia_app_models_realm_objects_global_ImageBaseDataRealmProxyInterface {
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * The images field links to userImages, the same type used by user data.
     */
    public userImages realmGet$images();
    public void realmSet$images(userImages value);
}
