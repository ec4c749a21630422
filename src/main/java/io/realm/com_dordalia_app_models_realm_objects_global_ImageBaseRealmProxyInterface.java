/*
 * Accessor pairs for the image-base response record, with ok and status strings.
 */
package io.realm;

import com.dordalia.app.models.realm_objects.global.ImageBaseData;

public interface com_dordalia_app_models_realm_objects_global_ImageBaseRealmProxyInterface {
    public String realmGet$ok();
    public void realmSet$ok(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    /**
     * Links the response to its ImageBaseData payload.
     */
    public ImageBaseData realmGet$data();
    public void realmSet$data(ImageBaseData value);
}
