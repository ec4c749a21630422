/*
 * Declares the Realm accessor pairs for one project entry held in ProjectlistData's lists. Users
 * appear twice: users holds StringRealm wrappers, while converted_users holds full Users objects.
 */
package io.realm;

import com.dordalia.app.libraries.realofit.helper.StringRealm;
import com.dordalia.app.models.realm_objects.global.Users;

public interface com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataEachRealmProxyInterface {
    /**
     * closed and locked are boxed Boolean and may be null, unlike the primitive pendding flag.
     */
    Boolean realmGet$closed();

    RealmList<Users> realmGet$converted_users();

    String realmGet$id();

    Boolean realmGet$locked();

    String realmGet$membership_condition();

    String realmGet$membership_enc_key();

    /**
     * order is an int here, unlike the String order used by sections and tasks.
     */
    int realmGet$order();

    boolean realmGet$pendding();

    String realmGet$title();

    String realmGet$user_id();

    RealmList<StringRealm> realmGet$users();

    void realmSet$closed(Boolean bool);

    void realmSet$converted_users(RealmList<Users> realmList);

    void realmSet$id(String str);

    void realmSet$locked(Boolean bool);

    void realmSet$membership_condition(String str);

    void realmSet$membership_enc_key(String str);

    void realmSet$order(int value);

    void realmSet$pendding(boolean value);

    void realmSet$title(String str);

    void realmSet$user_id(String str);

    void realmSet$users(RealmList<StringRealm> realmList);
}
