/*
 * Declares the Realm accessors for one time-log entry, the object linked from TimeLog.data and
 * TaskShowData.timelog. Every field is a String except started_at, which is a nullable Long, so
 * active and duration are strings here.
 */
package io.realm;

public interface com_dordalia_app_models_realm_objects_timelog_TimeLogDataRealmProxyInterface {
    String realmGet$active();

    String realmGet$description();

    String realmGet$duration();

    String realmGet$id();

    Long realmGet$started_at();

    String realmGet$task_id();

    String realmGet$timelog_id();

    String realmGet$title();

    String realmGet$user_id();

    void realmSet$active(String str);

    void realmSet$description(String str);

    void realmSet$duration(String str);

    void realmSet$id(String str);

    void realmSet$started_at(Long value);

    void realmSet$task_id(String str);

    void realmSet$timelog_id(String str);

    void realmSet$title(String str);

    void realmSet$user_id(String str);
}
