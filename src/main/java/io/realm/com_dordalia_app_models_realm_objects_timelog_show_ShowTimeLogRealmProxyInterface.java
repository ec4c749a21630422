/*
 * Declares the Realm accessors for a time-log list wrapper record: string ok and status plus a
 * data link to one ShowTimeLogData.
 */
package io.realm;

import com.dordalia.app.models.realm_objects.timelog_show.ShowTimeLogData;

public interface com_dordalia_app_models_realm_objects_timelog_show_ShowTimeLogRealmProxyInterface {
    ShowTimeLogData realmGet$data();

    String realmGet$ok();

    String realmGet$status();

    void realmSet$data(ShowTimeLogData showTimeLogData);

    void realmSet$ok(String str);

    void realmSet$status(String str);
}
