/*
 * Realm model for the project-list response. It stores status strings, two epoch-style long
 * timestamps and a ProjectlistData payload under one fixed primary key, so the list kept on the
 * device is a single row replaced on each upsert. Both constructors set that key and an empty
 * last_modified.
 */
package com.dordalia.app.models.realm_objects.projectlist_get;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class Projectlist extends RealmObject {
    private String ok ;
    private String status ;
    /**
     * Long values default to 0 when they are not passed in.
     */
    private long updated_at ;
    private long current_time_server ;
    @Realofit(ProjectlistData.class)
    private ProjectlistData data ;
    /**
     * Defaults to an empty string, not null, so callers can compare it without a null check on a
     * fresh instance.
     */
    private String last_modified ;
    /**
     * Always "ProjectLists" after construction, which keeps exactly one list row unless setPid
     * changes it.
     */
    @PrimaryKey
    private String pid;

    /**
     * The no-argument form Realm needs. It leaves ok, status and data null and both times at 0.
     */
    public Projectlist() {
        this.pid = "ProjectLists";
        last_modified = "";
    }

    /**
     * Sets the same fixed key and empty last_modified as the other constructor, then copies the
     * five arguments. The data reference is stored as given and may be null.
     */
    public Projectlist(String ok, String status, long updated_at, long current_time_server, ProjectlistData data) {
        this.pid = "ProjectLists";
        last_modified = "";
        this.ok = ok;
        this.status = status;
        this.updated_at = updated_at;
        this.current_time_server = current_time_server;
        this.data = data;
    }

    public String getOk() {
        return ok;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public long getCurrent_time_server() {
        return current_time_server;
    }

    public void setCurrent_time_server(long current_time_server) {
        this.current_time_server = current_time_server;
    }

    public ProjectlistData getData() {
        return data;
    }

    public void setData(ProjectlistData data) {
        this.data = data;
    }

    public String getLast_modified() {
        return last_modified;
    }

    public void setLast_modified(String last_modified) {
        this.last_modified = last_modified;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
