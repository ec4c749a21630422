/*
 * Stores pages of time logs in the Realm database and reports the stored time logs to an
 * ITimeLog.IModel. saveData writes in a background transaction, either replacing all stored
 * ShowTimeLogData or appending a page to the one already stored. On success it re-queries all
 * ShowTimeLogData, moves the change listener onto that query and pushes the result at once.
 * onDestory removes the listener and sets realm to null, so a save that finishes afterwards skips
 * its success step.
 */
package com.dordalia.app.models.model;

import com.dordalia.app.fragments.timelog.ITimeLog;
import com.dordalia.app.libraries.model.Model;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.timelog_show.ShowTimeLogData;
import com.dordalia.app.models.realm_objects.timelog_show.TimeLogDataTimeLogs;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmResults;

public class TimelogModel extends Model implements RealmChangeListener<RealmResults<ShowTimeLogData>> {
    Realm realm;
    ITimeLog.IModel model;
    /**
     * The model itself, for use inside the anonymous success callback, where `this` means the
     * callback object.
     */
    TimelogModel self;
    public TimelogModel(ITimeLog.IModel model,Realm realm)
    {
        this.realm=realm;
        this.model=model;
        this.self=this;
    }
    /**
     * Lets another Realm replace the one given to the constructor, for example after onDestory has
     * set it to null.
     */
    public void setRealm(Realm realm) {
        this.realm = realm;
    }

    RealmResults<ShowTimeLogData> results;

    @Override
    public void onDestory() {
        if(results!=null)
        {
            results.removeChangeListener(this);
        }
        realm=null;
    }

    @Override
    public void onChange(RealmResults<ShowTimeLogData> element) {
        model.setTimeLog(element);
    }
    public void saveData(final ShowTimeLogData data, final long last_timestamp,final boolean load_more)
    {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm)
            {
                if(!load_more) {

                    // A fresh load first deletes every stored ShowTimeLogData, so only this page
                    // remains afterwards.
                    realm.where(ShowTimeLogData.class).findAll().deleteAllFromRealm();
                    for (TimeLogDataTimeLogs time : data.getTimelogs()) {
                        time.getUser_id();
                        // Each log's user id is resolved to its stored Users record before the
                        // copy, so the link is written along with the log.
                        RealmResults<Users> results = realm.where(Users.class).equalTo("id", time.getUser_id()).findAll();
                        if (results.size() > 0) {
                            time.setConverted_user(results.first());
                        }
                    }

                    realm.copyToRealmOrUpdate(data);
                }else
                {
                    // append the new page to the stored time logs
                    ShowTimeLogData all_time_logs=realm.where(ShowTimeLogData.class).findAll().first();
                    // Needs a ShowTimeLogData already stored; first() on an empty result throws,
                    // so an append has to follow a fresh load.
                    RealmList<TimeLogDataTimeLogs> time_logs=all_time_logs.getTimelogs();
                    for (TimeLogDataTimeLogs time : data.getTimelogs()) {
                        time.getUser_id();
                        RealmResults<Users> results = realm.where(Users.class).equalTo("id", time.getUser_id()).findAll();
                        if (results.size() > 0) {
                            time.setConverted_user(results.first());
                        }
                    }
                    time_logs.addAll(data.getTimelogs());

                    realm.copyToRealmOrUpdate(time_logs);

                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (realm == null) {
                    return;
                }
                // Detaching the previous query's listener first keeps repeated saves from stacking
                // listeners.
                if (results != null) {
                    results.removeChangeListener(self);
                }
                results = realm.where(ShowTimeLogData.class).findAll();
                results.addChangeListener(self);
                // Calls onChange directly, so the IModel gets the data without waiting for a later
                // change.
                onChange(results);
            }
        });
    }
}
