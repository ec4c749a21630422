/*
 * Declares the Realm accessors for one entry in ShowTimeLogData's timelogs list. It keeps the user
 * both as a user_id string and as a linked converted_user Users object.
 */
package io.realm;

import com.dordalia.app.models.realm_objects.global.Users;

public interface com_dordalia_app_models_realm_objects_timelog_show_TimeLogDataTimeLogsRealmProxyInterface {
    /**
     * active is a primitive boolean here but a String in TimeLogData; duration and diff_time are
     * primitive long, while started_at is a nullable Long.
     */
    boolean realmGet$active();

    Users realmGet$converted_user();

    String realmGet$description();

    long realmGet$diff_time();

    long realmGet$duration();

    String realmGet$id();

    Long realmGet$started_at();

    String realmGet$task_id();

    String realmGet$timelog_id();

    String realmGet$title();

    String realmGet$user_id();

    void realmSet$active(boolean value);

    void realmSet$converted_user(Users users);

    void realmSet$description(String str);

    void realmSet$diff_time(long value);

    void realmSet$duration(long value);

    void realmSet$id(String str);

    void realmSet$started_at(Long value);

    void realmSet$task_id(String str);

    void realmSet$timelog_id(String str);

    void realmSet$title(String str);

    void realmSet$user_id(String str);
}
