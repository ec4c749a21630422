/*
 * Holds one time log entry of the list reply, keyed by its String id. Saving a later page that
 * holds the same entry updates its row instead of adding one. Besides the server's values it
 * carries converted_user, a Users link filled locally; that is the only field with a public
 * setter. Getters read through realmGet$ so a managed proxy serves the stored values.
 */
package com.dordalia.app.models.realm_objects.timelog_show;

import com.dordalia.app.models.realm_objects.global.Users;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_dordalia_app_models_realm_objects_timelog_show_TimeLogDataTimeLogsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * One entry of the time log list. started_at and duration are in seconds, diff_time in
 * milliseconds. converted_user is not sent; TimelogModel links it from user_id.
 */
@RealmClass
public class TimeLogDataTimeLogs extends RealmObject
        implements com_dordalia_app_models_realm_objects_timelog_show_TimeLogDataTimeLogsRealmProxyInterface {

    /**
     * A primitive boolean, so an absent key reads as false.
     */
    private boolean active;
    /**
     * Null until setConverted_user runs, so a caller of getConverted_user must check it before
     * use.
     */
    private Users converted_user;
    private String description;
    /**
     * Milliseconds; divide by 1000 to match duration. For example, 90000 becomes 90.
     */
    private long diff_time;
    private long duration;
    /**
     * Two entries with the same id cannot both be stored; saving with copyToRealmOrUpdate lets the
     * later one overwrite the earlier.
     */
    @PrimaryKey
    private String id;
    /**
     * Boxed, so getStarted_at returns null when the reply has no start time.
     */
    private Long started_at;
    private String task_id;
    private String timelog_id;
    private String title;
    private String user_id;

    /**
     * A managed proxy needs its Realm context injected before any accessor runs; a plain instance
     * skips the step.
     */
    public TimeLogDataTimeLogs() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public boolean getActive() {
        return realmGet$active();
    }

    public Users getConverted_user() {
        return realmGet$converted_user();
    }

    public String getDescription() {
        return realmGet$description();
    }

    /**
     * The getter name differs from the field diff_time; it returns milliseconds.
     */
    public long getDiffTime() {
        return realmGet$diff_time();
    }

    /**
     * Seconds; for example, 3725 splits into 1 h, 2 min and 5 s by dividing by 3600 and then by
     * 60.
     */
    public long getDuration() {
        return realmGet$duration();
    }

    public Long getStarted_at() {
        return realmGet$started_at();
    }

    public String getTask_id() {
        return realmGet$task_id();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getUser_id() {
        return realmGet$user_id();
    }

    /**
     * On a managed entry this must run inside a Realm write transaction, or Realm rejects the
     * change.
     */
    public void setConverted_user(Users converted_user) {
        realmSet$converted_user(converted_user);
    }

    /**
     * These accessor bodies serve only unmanaged instances; a managed proxy overrides each one to
     * reach its row.
     */
    @Override
    public boolean realmGet$active() {
        return active;
    }

    @Override
    public void realmSet$active(boolean active) {
        this.active = active;
    }

    @Override
    public Users realmGet$converted_user() {
        return converted_user;
    }

    @Override
    public void realmSet$converted_user(Users converted_user) {
        this.converted_user = converted_user;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public long realmGet$diff_time() {
        return diff_time;
    }

    @Override
    public void realmSet$diff_time(long diff_time) {
        this.diff_time = diff_time;
    }

    @Override
    public long realmGet$duration() {
        return duration;
    }

    @Override
    public void realmSet$duration(long duration) {
        this.duration = duration;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public Long realmGet$started_at() {
        return started_at;
    }

    @Override
    public void realmSet$started_at(Long started_at) {
        this.started_at = started_at;
    }

    @Override
    public String realmGet$task_id() {
        return task_id;
    }

    @Override
    public void realmSet$task_id(String task_id) {
        this.task_id = task_id;
    }

    @Override
    public String realmGet$timelog_id() {
        return timelog_id;
    }

    @Override
    public void realmSet$timelog_id(String timelog_id) {
        this.timelog_id = timelog_id;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public String realmGet$user_id() {
        return user_id;
    }

    @Override
    public void realmSet$user_id(String user_id) {
        this.user_id = user_id;
    }
}
