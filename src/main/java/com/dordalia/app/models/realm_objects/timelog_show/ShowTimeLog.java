/*
 * Envelope of the filtered time log reply: ok and status text, plus one ShowTimeLogData page read
 * through getData. Fields go through realmGet$/realmSet$ so a managed Realm proxy can take over
 * the storage.
 */
package com.dordalia.app.models.realm_objects.timelog_show;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.com_dordalia_app_models_realm_objects_timelog_show_ShowTimeLogRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Reply of the filtered time log list.
 */
@RealmClass
public class ShowTimeLog extends RealmObject
        implements com_dordalia_app_models_realm_objects_timelog_show_ShowTimeLogRealmProxyInterface {

    private String ok;
    private String status;
    @Realofit(ShowTimeLogData.class)
    private ShowTimeLogData data;

    /**
     * A managed proxy needs its Realm context injected before any accessor runs; a plain instance
     * skips the step.
     */
    public ShowTimeLog() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Delegates to realmGet$data so a managed proxy returns the stored page rather than the empty
     * field.
     */
    public ShowTimeLogData getData() {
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
    public ShowTimeLogData realmGet$data() {
        return data;
    }

    @Override
    public void realmSet$data(ShowTimeLogData data) {
        this.data = data;
    }
}
