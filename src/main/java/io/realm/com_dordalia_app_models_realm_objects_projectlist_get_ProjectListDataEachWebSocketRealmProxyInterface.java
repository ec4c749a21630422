/*
 * Declares the realmGet$/realmSet$ accessors for one project entry: string id, project_id and
 * title, a list of Users, and a primitive pendding flag that cannot hold null.
 */
package io.realm;

import com.dordalia.app.models.realm_objects.global.Users;

public interface com_dordalia_app_models_realm_objects_projectlist_get_ProjectListDataEachWebSocketRealmProxyInterface {
    String realmGet$id();

    boolean realmGet$pendding();

    String realmGet$project_id();

    String realmGet$title();

    RealmList<Users> realmGet$users();

    void realmSet$id(String str);

    void realmSet$pendding(boolean value);

    void realmSet$project_id(String str);

    void realmSet$title(String str);

    void realmSet$users(RealmList<Users> realmList);
}
