/*
 * Declares the Realm accessors for time-log summary data: a primitive int id and duration, unlike
 * the string ids elsewhere, and a list of TimeLogDataTimeLogs entries.
 */
package io.realm;

import com.dordalia.app.models.realm_objects.timelog_show.TimeLogDataTimeLogs;

public interface com_dordalia_app_models_realm_objects_timelog_show_ShowTimeLogDataRealmProxyInterface {
    int realmGet$duration();

    int realmGet$id();

    RealmList<TimeLogDataTimeLogs> realmGet$timelogs();

    void realmSet$duration(int value);

    void realmSet$id(int value);

    void realmSet$timelogs(RealmList<TimeLogDataTimeLogs> realmList);
}
