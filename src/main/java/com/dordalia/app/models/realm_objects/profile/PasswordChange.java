/*
 * Models the reply to a password change: an ok value, a status and a nested PasswordChangeData
 * that carries the keys and session id. Each public accessor delegates to the matching realmGet$
 * or realmSet$ method, which a Realm proxy subclass can override, while a plain instance reads the
 * field.
 */
package com.dordalia.app.models.realm_objects.profile;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;
import io.realm.com_dordalia_app_models_realm_objects_profile_PasswordChangeRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class PasswordChange extends RealmObject
        implements com_dordalia_app_models_realm_objects_profile_PasswordChangeRealmProxyInterface {

    /**
     * Unlike in ApiError, ok is kept as a String here, so callers compare text rather than a
     * boolean.
     */
    private String ok;
    private String status;
    /**
     * The annotation's argument is the same class as the field's type.
     */
    @Realofit(PasswordChangeData.class)
    private PasswordChangeData data;

    public PasswordChange() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getOk() {
        return realmGet$ok();
    }

    public void setOk(String ok) {
        realmSet$ok(ok);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public PasswordChangeData getData() {
        return realmGet$data();
    }

    public void setData(PasswordChangeData data) {
        realmSet$data(data);
    }

    @Override
    public PasswordChangeData realmGet$data() {
        return data;
    }

    @Override
    public String realmGet$ok() {
        return ok;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$data(PasswordChangeData data) {
        this.data = data;
    }

    @Override
    public void realmSet$ok(String ok) {
        this.ok = ok;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

}
