/*
 * Declares the Realm accessors for a task-list wrapper record: a data link to one
 * ProjectSheetTaskList plus string fields ok, status, pid and Last_modified. It has the same shape
 * as TasksBase and ProjectSheetsBase.
 */
package io.realm;

import com.dordalia.app.models.realm_objects.task_list_get.ProjectSheetTaskList;

public interface com_dordalia_app_models_realm_objects_task_list_get_TaskListBaseRealmProxyInterface {
    String realmGet$Last_modified();

    ProjectSheetTaskList realmGet$data();

    String realmGet$ok();

    String realmGet$pid();

    String realmGet$status();

    void realmSet$Last_modified(String str);

    void realmSet$data(ProjectSheetTaskList projectSheetTaskList);

    void realmSet$ok(String str);

    void realmSet$pid(String str);

    void realmSet$status(String str);
}
