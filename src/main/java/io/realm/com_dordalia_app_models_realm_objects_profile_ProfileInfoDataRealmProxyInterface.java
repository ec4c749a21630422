/*
 * Declares a realmGet$ and realmSet$ pair for each stored profile field. Most are Strings: email,
 * id, name, pid, type, unconfirmed_email and username. Three are links to other Realm objects:
 * userImages, Locale and Stats. The Locale here is the app's own model from its global package,
 * not java.util.Locale.
 */
package io.realm;

import com.dordalia.app.models.realm_objects.global.Locale;
import com.dordalia.app.models.realm_objects.global.userImages;
import com.dordalia.app.models.realm_objects.profile.Stats;

public interface com_dordalia_app_models_realm_objects_profile_ProfileInfoDataRealmProxyInterface {
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public userImages realmGet$images();
    public void realmSet$images(userImages value);
    public Locale realmGet$locale();
    public void realmSet$locale(Locale value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$pid();
    public void realmSet$pid(String value);
    public Stats realmGet$stats();
    public void realmSet$stats(Stats value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$unconfirmed_email();
    public void realmSet$unconfirmed_email(String value);
    public String realmGet$username();
    public void realmSet$username(String value);
}
