/*
 * Keeps two values, opens and closed, as strings in a Realm object nested under
 * ProfileInfoData.stats; it has no primary key. The accessors route through realmGet$ and
 * realmSet$ so a Realm proxy subclass can take over storage.
 */
package com.dordalia.app.models.realm_objects.profile;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.com_dordalia_app_models_realm_objects_profile_StatsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class Stats extends RealmObject implements com_dordalia_app_models_realm_objects_profile_StatsRealmProxyInterface {

    /**
     * Both values are strings, so any arithmetic needs parsing by the caller, and a plain instance
     * starts with both null.
     */
    private String opens;
    private String closed;

    public Stats() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Writes both arguments through realmSet$ after the proxy check, the same order the other
     * constructors use.
     */
    public Stats(String opens, String closed) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$opens(opens);
        realmSet$closed(closed);
    }

    public String getOpens() {
        return realmGet$opens();
    }

    public void setOpens(String opens) {
        realmSet$opens(opens);
    }

    public String getClosed() {
        return realmGet$closed();
    }

    public void setClosed(String closed) {
        realmSet$closed(closed);
    }

    @Override
    public String realmGet$closed() {
        return closed;
    }

    @Override
    public String realmGet$opens() {
        return opens;
    }

    @Override
    public void realmSet$closed(String closed) {
        this.closed = closed;
    }

    @Override
    public void realmSet$opens(String opens) {
        this.opens = opens;
    }

}
