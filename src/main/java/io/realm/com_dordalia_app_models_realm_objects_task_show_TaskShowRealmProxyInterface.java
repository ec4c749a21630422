/*
 * Declares the Realm accessors for a task-detail wrapper record: string id, ok and status, plus a
 * data link to one TaskShowData.
 */
package io.realm;

import com.dordalia.app.models.realm_objects.task_show.TaskShowData;

public interface com_dordalia_app_models_realm_objects_task_show_TaskShowRealmProxyInterface {
    TaskShowData realmGet$data();

    String realmGet$id();

    String realmGet$ok();

    String realmGet$status();

    void realmSet$data(TaskShowData taskShowData);

    void realmSet$id(String str);

    void realmSet$ok(String str);

    void realmSet$status(String str);
}
