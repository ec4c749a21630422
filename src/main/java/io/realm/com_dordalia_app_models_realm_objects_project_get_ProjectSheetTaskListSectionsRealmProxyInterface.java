/*
 * Declares the Realm accessor pairs for a task-list section: a name and an order, both strings,
 * plus a list of ProjectSheetTaskListSectionTasks objects.
 */
package io.realm;

import com.dordalia.app.models.realm_objects.task_get.ProjectSheetTaskListSectionTasks;

public interface com_dordalia_app_models_realm_objects_project_get_ProjectSheetTaskListSectionsRealmProxyInterface {
    String realmGet$name();

    String realmGet$order();

    RealmList<ProjectSheetTaskListSectionTasks> realmGet$tasks();

    void realmSet$name(String str);

    void realmSet$order(String str);

    void realmSet$tasks(RealmList<ProjectSheetTaskListSectionTasks> realmList);
}
