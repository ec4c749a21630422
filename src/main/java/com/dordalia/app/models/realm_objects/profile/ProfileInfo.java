/*
 * Wraps the profile response as a Realm object keyed by pid: ok and status strings, two long
 * timestamps, a last_modified string and the nested ProfileInfoData. Both constructors set pid to
 * the fixed value "ProfileInfo", so every instance built through them shares one primary key. The
 * table therefore works as a single slot for the current profile unless setPid changes the key.
 * Accessors go through realmGet$ and realmSet$ so a proxy subclass can serve them from the
 * database.
 */
package com.dordalia.app.models.realm_objects.profile;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_dordalia_app_models_realm_objects_profile_ProfileInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class ProfileInfo extends RealmObject
        implements com_dordalia_app_models_realm_objects_profile_ProfileInfoRealmProxyInterface {

    /**
     * This is the primary key, so a second object with the same pid cannot be stored as a separate
     * row.
     */
    @PrimaryKey
    private String pid;
    private String ok;
    private String status;
    /**
     * updated_at and current_time_server are primitive longs, so they read 0 until set.
     */
    private long updated_at;
    private long current_time_server;
    @Realofit(ProfileInfoData.class)
    private ProfileInfoData data;
    /**
     * Both constructors default this to an empty string, so a fresh instance returns "" rather
     * than null until setLast_modified is called.
     */
    private String last_modified;

    /**
     * Context injection runs first; the fixed key and empty last_modified are then written through
     * realmSet$ rather than by field assignment, so a proxy's overrides see them too.
     */
    public ProfileInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$pid("ProfileInfo");
        realmSet$last_modified("");
    }

    /**
     * Fills every field from the arguments except pid and last_modified, which get the same fixed
     * values as in the no-argument constructor; data is stored as given, so passing null leaves
     * the profile without nested data.
     */
    public ProfileInfo(String ok, String status, long updated_at, long current_time_server, ProfileInfoData data) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$pid("ProfileInfo");
        realmSet$last_modified("");
        realmSet$ok(ok);
        realmSet$status(status);
        realmSet$updated_at(updated_at);
        realmSet$current_time_server(current_time_server);
        realmSet$data(data);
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

    public long getUpdated_at() {
        return realmGet$updated_at();
    }

    public void setUpdated_at(long updated_at) {
        realmSet$updated_at(updated_at);
    }

    public long getCurrent_time_server() {
        return realmGet$current_time_server();
    }

    public void setCurrent_time_server(long current_time_server) {
        realmSet$current_time_server(current_time_server);
    }

    public ProfileInfoData getData() {
        return realmGet$data();
    }

    public void setData(ProfileInfoData data) {
        realmSet$data(data);
    }

    public String getLast_modified() {
        return realmGet$last_modified();
    }

    public void setLast_modified(String last_modified) {
        realmSet$last_modified(last_modified);
    }

    public String getPid() {
        return realmGet$pid();
    }

    public void setPid(String pid) {
        realmSet$pid(pid);
    }

    @Override
    public long realmGet$current_time_server() {
        return current_time_server;
    }

    @Override
    public ProfileInfoData realmGet$data() {
        return data;
    }

    @Override
    public String realmGet$last_modified() {
        return last_modified;
    }

    @Override
    public String realmGet$ok() {
        return ok;
    }

    @Override
    public String realmGet$pid() {
        return pid;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public long realmGet$updated_at() {
        return updated_at;
    }

    @Override
    public void realmSet$current_time_server(long current_time_server) {
        this.current_time_server = current_time_server;
    }

    @Override
    public void realmSet$data(ProfileInfoData data) {
        this.data = data;
    }

    @Override
    public void realmSet$last_modified(String last_modified) {
        this.last_modified = last_modified;
    }

    @Override
    public void realmSet$ok(String ok) {
        this.ok = ok;
    }

    @Override
    public void realmSet$pid(String pid) {
        this.pid = pid;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$updated_at(long updated_at) {
        this.updated_at = updated_at;
    }

}
