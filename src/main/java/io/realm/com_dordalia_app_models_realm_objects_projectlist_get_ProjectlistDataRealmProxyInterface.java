/*
 * Declares the Realm accessors for the data block of a project list: three separate
 * ProjectlistDataEach lists (projects, pendings and closed_projects), plus pid, user_id and a
 * Users list.
 */
package io.realm;

import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistDataEach;

public interface com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistDataRealmProxyInterface {
    /**
     * The same ProjectlistDataEach type backs all three lists, so a change to that model affects
     * each of them.
     */
    RealmList<ProjectlistDataEach> realmGet$closed_projects();

    RealmList<ProjectlistDataEach> realmGet$pendings();

    String realmGet$pid();

    RealmList<ProjectlistDataEach> realmGet$projects();

    String realmGet$user_id();

    RealmList<Users> realmGet$users();

    void realmSet$closed_projects(RealmList<ProjectlistDataEach> realmList);

    void realmSet$pendings(RealmList<ProjectlistDataEach> realmList);

    void realmSet$pid(String str);

    void realmSet$projects(RealmList<ProjectlistDataEach> realmList);

    void realmSet$user_id(String str);

    void realmSet$users(RealmList<Users> realmList);
}
