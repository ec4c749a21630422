/*
 * Declares the Realm accessor pairs for a task list within a sheet. Tasks can be reached two ways:
 * through sections, each holding its own tasks list, and through converted_tasks, a flat list of
 * the same ProjectSheetTaskListSectionTasks type. task_order holds StringRealm entries.
 */
package io.realm;

import com.dordalia.app.libraries.realofit.helper.StringRealm;
import com.dordalia.app.models.realm_objects.project_get.ProjectSheetTaskListSections;
import com.dordalia.app.models.realm_objects.task_get.ProjectSheetTaskListSectionTasks;

public interface com_dordalia_app_models_realm_objects_task_list_get_ProjectSheetTaskListRealmProxyInterface {
    /**
     * archived is a primitive boolean and cannot hold null.
     */
    boolean realmGet$archived();

    RealmList<ProjectSheetTaskListSectionTasks> realmGet$converted_tasks();

    String realmGet$id();

    String realmGet$permission();

    RealmList<ProjectSheetTaskListSections> realmGet$sections();

    /**
     * sheet_id, id and tasklist_id are separate string fields; setting one does not touch the
     * others.
     */
    String realmGet$sheet_id();

    RealmList<StringRealm> realmGet$task_order();

    String realmGet$tasklist_id();

    String realmGet$title();

    String realmGet$type();

    void realmSet$archived(boolean value);

    void realmSet$converted_tasks(RealmList<ProjectSheetTaskListSectionTasks> realmList);

    void realmSet$id(String str);

    void realmSet$permission(String str);

    void realmSet$sections(RealmList<ProjectSheetTaskListSections> realmList);

    void realmSet$sheet_id(String str);

    void realmSet$task_order(RealmList<StringRealm> realmList);

    void realmSet$tasklist_id(String str);

    void realmSet$title(String str);

    void realmSet$type(String str);
}
