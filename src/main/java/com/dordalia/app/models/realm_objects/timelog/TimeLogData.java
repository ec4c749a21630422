/*
 * Holds a single time log: the ids of the log, its task and its user, a title and a description,
 * plus its state, its length and its start time. Only id and started_at have public getters. Every
 * other field is reached through the proxy interface accessors, which a managed Realm proxy
 * overrides.
 */
package com.dordalia.app.models.realm_objects.timelog;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.com_dordalia_app_models_realm_objects_timelog_TimeLogDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * One time log of a task. started_at is in seconds; active and duration come as strings.
 */
@RealmClass
public class TimeLogData extends RealmObject
        implements com_dordalia_app_models_realm_objects_timelog_TimeLogDataRealmProxyInterface {

    /**
     * Text here, while TimeLogDataTimeLogs keeps active as a boolean, so any test on this value
     * must compare strings.
     */
    private String active;
    private String description;
    /**
     * Text, so it must be parsed before any arithmetic.
     */
    private String duration;
    private String id;
    /**
     * Boxed Long, so a reply without a start time leaves it null, and unboxing it into a long
     * throws NullPointerException.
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
    public TimeLogData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    /**
     * Seconds, so multiply by 1000 before comparing with millisecond clocks; for example, 90
     * becomes 90000.
     */
    public Long getStarted_at() {
        return realmGet$started_at();
    }

    /**
     * These accessor bodies serve only unmanaged instances; a managed Realm proxy overrides them
     * to read and write its row.
     */
    @Override
    public String realmGet$active() {
        return active;
    }

    @Override
    public void realmSet$active(String active) {
        this.active = active;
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
    public String realmGet$duration() {
        return duration;
    }

    @Override
    public void realmSet$duration(String duration) {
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
