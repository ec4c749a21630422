/*
 * Envelope of a time log reply: ok and status text, plus one TimeLogData read through getData. As
 * with the other Realm classes here, fields go through realmGet$/realmSet$ so a managed proxy can
 * take over.
 */
package com.dordalia.app.models.realm_objects.timelog;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.com_dordalia_app_models_realm_objects_timelog_TimeLogRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Reply of the start, stop and show time log calls.
 */
@RealmClass
public class TimeLog extends RealmObject
        implements com_dordalia_app_models_realm_objects_timelog_TimeLogRealmProxyInterface {

    private String ok;
    private String status;
    @Realofit(TimeLogData.class)
    private TimeLogData data;

    /**
     * A managed proxy needs its Realm context injected before any accessor runs; a plain instance
     * skips the step.
     */
    public TimeLog() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Delegates to realmGet$data so a managed proxy returns the stored object rather than the
     * empty field.
     */
    public TimeLogData getData() {
        return realmGet$data();
    }

    @Override
    public String realmGet$ok() {
        return ok;
    }

    @Override
    public void realmSet$ok(String ok) {
        this.ok = ok;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public TimeLogData realmGet$data() {
        return data;
    }

    @Override
    public void realmSet$data(TimeLogData data) {
        this.data = data;
    }
}
