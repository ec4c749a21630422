/*
 * Declares the Realm accessors for a time-log wrapper record: string ok and status plus a data
 * link to one TimeLogData.
 */
package io.realm;

import com.dordalia.app.models.realm_objects.timelog.TimeLogData;

public interface com_dordalia_app_models_realm_objects_timelog_TimeLogRealmProxyInterface {
    TimeLogData realmGet$data();

    String realmGet$ok();

    String realmGet$status();

    void realmSet$data(TimeLogData timeLogData);

    void realmSet$ok(String str);

    void realmSet$status(String str);
}
