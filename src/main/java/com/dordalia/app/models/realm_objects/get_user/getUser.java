/*
 * Wraps a reply envelope: ok and status text, an update time, and the nested getUserData that
 * callers read through getData. As a Realm class with a generated proxy interface, every field is
 * reached through a realmGet$/realmSet$ pair, so a managed proxy can take over the storage.
 */
package com.dordalia.app.models.realm_objects.get_user;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.com_dordalia_app_models_realm_objects_get_user_getUserRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Reply of the login, session, two-factor and register calls.
 */
@RealmClass
public class getUser extends RealmObject
        implements com_dordalia_app_models_realm_objects_get_user_getUserRealmProxyInterface {

    private String ok;
    private String status;
    private String updated_at;
    @Realofit(getUserData.class)
    private getUserData data;

    /**
     * When Realm creates this object as a managed proxy, its context must be injected before any
     * accessor runs; a plain instance skips the step.
     */
    public getUser() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$data, not the field, so a managed proxy returns the stored object.
     */
    public getUserData getData() {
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
    public String realmGet$updated_at() {
        return updated_at;
    }

    @Override
    public void realmSet$updated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    @Override
    public getUserData realmGet$data() {
        return data;
    }

    @Override
    public void realmSet$data(getUserData data) {
        this.data = data;
    }
}
