/*
 * Declares the Realm accessors for a single-task wrapper record: string fields ok, status, pid and
 * Last_modified, and a data link to one ProjectSheetTaskListSectionTasks, the same type used for
 * tasks inside sections.
 */
package io.realm;

import com.dordalia.app.models.realm_objects.task_get.ProjectSheetTaskListSectionTasks;

public interface com_dordalia_app_models_realm_objects_task_get_TasksBaseRealmProxyInterface {
    String realmGet$Last_modified();

    ProjectSheetTaskListSectionTasks realmGet$data();

    String realmGet$ok();

    String realmGet$pid();

    String realmGet$status();

    void realmSet$Last_modified(String str);

    void realmSet$data(ProjectSheetTaskListSectionTasks projectSheetTaskListSectionTasks);

    void realmSet$ok(String str);

    void realmSet$pid(String str);

    void realmSet$status(String str);
}
