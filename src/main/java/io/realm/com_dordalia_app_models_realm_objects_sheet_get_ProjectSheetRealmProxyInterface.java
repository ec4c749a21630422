/*
 * Declares the Realm accessors for a sheet: string id, permission, title and type, plus a list of
 * ProjectSheetTaskList objects, each of which holds its own sections.
 */
package io.realm;

import com.dordalia.app.models.realm_objects.task_list_get.ProjectSheetTaskList;

public interface com_dordalia_app_models_realm_objects_sheet_get_ProjectSheetRealmProxyInterface {
    String realmGet$id();

    String realmGet$permission();

    RealmList<ProjectSheetTaskList> realmGet$task_lists();

    String realmGet$title();

    String realmGet$type();

    void realmSet$id(String str);

    void realmSet$permission(String str);

    void realmSet$task_lists(RealmList<ProjectSheetTaskList> realmList);

    void realmSet$title(String str);

    void realmSet$type(String str);
}
