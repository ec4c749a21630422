/*
 * One error entry, with tr and code strings, stored as a Realm object and referenced from the
 * errors list in ApiError; its accessors pass through realmGet$ and realmSet$ so a proxy subclass
 * can take over storage.
 */
package com.dordalia.app.models.realm_objects.profile;

import io.realm.RealmObject;
import io.realm.com_dordalia_app_models_realm_objects_profile_ErrorsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Errors extends RealmObject
        implements com_dordalia_app_models_realm_objects_profile_ErrorsRealmProxyInterface {

    private String tr;
    private String code;

    /**
     * For a plain instance the branch is skipped and both strings start as null.
     */
    public Errors() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getTr() {
        return realmGet$tr();
    }

    public void setTr(String tr) {
        realmSet$tr(tr);
    }

    public String getCode() {
        return realmGet$code();
    }

    public void setCode(String code) {
        realmSet$code(code);
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public String realmGet$tr() {
        return tr;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$tr(String tr) {
        this.tr = tr;
    }

}
