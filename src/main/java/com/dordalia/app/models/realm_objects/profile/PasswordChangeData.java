/*
 * Carries the api_key, app_key and session_id strings nested in a PasswordChange reply, as a Realm
 * object without a primary key, so several rows of it can exist side by side. Getters and setters
 * go through realmGet$ and realmSet$, which lets a proxy subclass redirect them to storage.
 */
package com.dordalia.app.models.realm_objects.profile;

import io.realm.RealmObject;
import io.realm.com_dordalia_app_models_realm_objects_profile_PasswordChangeDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class PasswordChangeData extends RealmObject
        implements com_dordalia_app_models_realm_objects_profile_PasswordChangeDataRealmProxyInterface {

    /**
     * All three fields start as null on a plain instance, and nothing here checks for empty or
     * missing values.
     */
    private String api_key;
    private String app_key;
    private String session_id;

    /**
     * The branch runs only when this object is a RealmObjectProxy, that is, an instance created by
     * Realm rather than by a plain new.
     */
    public PasswordChangeData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getApi_key() {
        return realmGet$api_key();
    }

    public void setApi_key(String api_key) {
        realmSet$api_key(api_key);
    }

    public String getApp_key() {
        return realmGet$app_key();
    }

    public void setApp_key(String app_key) {
        realmSet$app_key(app_key);
    }

    public String getSession_id() {
        return realmGet$session_id();
    }

    public void setSession_id(String session_id) {
        realmSet$session_id(session_id);
    }

    @Override
    public String realmGet$api_key() {
        return api_key;
    }

    @Override
    public String realmGet$app_key() {
        return app_key;
    }

    @Override
    public String realmGet$session_id() {
        return session_id;
    }

    @Override
    public void realmSet$api_key(String api_key) {
        this.api_key = api_key;
    }

    @Override
    public void realmSet$app_key(String app_key) {
        this.app_key = app_key;
    }

    @Override
    public void realmSet$session_id(String session_id) {
        this.session_id = session_id;
    }

}
