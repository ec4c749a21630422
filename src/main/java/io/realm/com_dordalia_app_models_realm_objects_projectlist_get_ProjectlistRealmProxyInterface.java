/*
 * Declares the Realm accessors for a project-list record: string fields ok, status, pid and
 * last_modified, one linked ProjectlistData object, and two primitive long fields.
 */
package io.realm;

import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistData;

public interface com_dordalia_app_models_realm_objects_projectlist_get_ProjectlistRealmProxyInterface {
    /**
     * current_time_server and updated_at are primitive long, so neither can hold null.
     */
    long realmGet$current_time_server();

    ProjectlistData realmGet$data();

    String realmGet$last_modified();

    String realmGet$ok();

    String realmGet$pid();

    String realmGet$status();

    long realmGet$updated_at();

    void realmSet$current_time_server(long value);

    void realmSet$data(ProjectlistData projectlistData);

    void realmSet$last_modified(String str);

    void realmSet$ok(String str);

    void realmSet$pid(String str);

    void realmSet$status(String str);

    void realmSet$updated_at(long value);
}
