/*
 * Holds a page of time log entries with a total duration and an int key. The entries sit in a
 * RealmList, so they are stored as linked TimeLogDataTimeLogs rows.
 */
package com.dordalia.app.models.realm_objects.timelog_show;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_dordalia_app_models_realm_objects_timelog_show_ShowTimeLogDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * One page of time logs. TimelogModel keeps a single stored row and saves it with
 * copyToRealmOrUpdate, which needs the primary key.
 */
@RealmClass
public class ShowTimeLogData extends RealmObject
        implements com_dordalia_app_models_realm_objects_timelog_show_ShowTimeLogDataRealmProxyInterface {

    /**
     * The total is an int, narrower than the long duration each entry carries.
     */
    private int duration;
    @PrimaryKey
    private int id;
    @Realofit(TimeLogDataTimeLogs.class)
    private RealmList<TimeLogDataTimeLogs> timelogs;

    public ShowTimeLogData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returns the live list. On a managed object, changing it needs an open Realm write
     * transaction.
     */
    public RealmList<TimeLogDataTimeLogs> getTimelogs() {
        return realmGet$timelogs();
    }

    @Override
    public int realmGet$duration() {
        return duration;
    }

    @Override
    public void realmSet$duration(int duration) {
        this.duration = duration;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public RealmList<TimeLogDataTimeLogs> realmGet$timelogs() {
        return timelogs;
    }

    @Override
    public void realmSet$timelogs(RealmList<TimeLogDataTimeLogs> timelogs) {
        this.timelogs = timelogs;
    }
}
