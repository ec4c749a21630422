/*
 * Declares the Realm accessors for a sheet wrapper record whose data link holds one ProjectSheet.
 * Its other fields are strings, and the accessor names keep the capital L of Last_modified.
 */
package io.realm;

import com.dordalia.app.models.realm_objects.sheet_get.ProjectSheet;

public interface com_dordalia_app_models_realm_objects_sheet_get_ProjectSheetsBaseRealmProxyInterface {
    String realmGet$Last_modified();

    ProjectSheet realmGet$data();

    String realmGet$ok();

    String realmGet$pid();

    String realmGet$status();

    void realmSet$Last_modified(String str);

    void realmSet$data(ProjectSheet projectSheet);

    void realmSet$ok(String str);

    void realmSet$pid(String str);

    void realmSet$status(String str);
}
