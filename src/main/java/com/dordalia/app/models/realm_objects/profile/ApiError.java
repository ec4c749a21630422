/*
 * Holds an error response as a Realm object: a boolean ok flag, a status string and a list of
 * Errors entries. The public getters and setters never touch the fields directly but call the
 * realmGet$ and realmSet$ methods. A Realm proxy subclass that overrides those methods can serve
 * the values from the database, while a plain instance just reads and writes its own fields.
 */
package com.dordalia.app.models.realm_objects.profile;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_dordalia_app_models_realm_objects_profile_ApiErrorRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ApiError extends RealmObject
        implements com_dordalia_app_models_realm_objects_profile_ApiErrorRealmProxyInterface {

    private boolean ok;
    /**
     * The annotation's argument is the same class as the list's element type.
     */
    @Realofit(Errors.class)
    private RealmList<Errors> errors;
    private String status;

    /**
     * Only a proxy instance gets its object context injected here; a plain new ApiError skips the
     * branch and starts with ok false and the other two fields null.
     */
    public ApiError() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public boolean isOk() {
        return realmGet$ok();
    }

    public void setOk(boolean ok) {
        realmSet$ok(ok);
    }

    public RealmList<Errors> getErrors() {
        return realmGet$errors();
    }

    public void setErrors(RealmList<Errors> errors) {
        realmSet$errors(errors);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    @Override
    public RealmList<Errors> realmGet$errors() {
        return errors;
    }

    @Override
    public boolean realmGet$ok() {
        return ok;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$errors(RealmList<Errors> errors) {
        this.errors = errors;
    }

    @Override
    public void realmSet$ok(boolean ok) {
        this.ok = ok;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

}
