/*
 * Realm model for a single-project response. It holds status strings, a ProjectData payload and a
 * modification marker under a fixed primary key, so the stored copy is replaced rather than added
 * each time.
 */
package com.dordalia.app.models.realm_objects.project_get;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Project
        extends RealmObject {

    /**
     * Kept as raw strings; nothing here parses or checks them.
     */
    private String ok ;
    private String status ;
    /**
     * Links to a ProjectData object, which has its own primary key, so the stored payload row is
     * shared by id.
     */
    @Realofit(ProjectData.class)
    private ProjectData data ;
    /**
     * Unlike Projectlist, this marker is not defaulted and stays null until set.
     */
    private String Last_modified;
    @PrimaryKey
    private String pid ;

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

    public ProjectData getData() {
        return data;
    }

    public void setData(ProjectData data) {
        this.data = data;
    }

    public String getLast_modified() {
        return Last_modified;
    }

    public void setLast_modified(String last_modified) {
        Last_modified = last_modified;
    }

    /**
     * Every instance built this way gets pid "Project". Writing a second one with
     * copyToRealmOrUpdate overwrites the first, and copyToRealm fails on the duplicate key unless
     * setPid is called first.
     */
    public Project() {
        this.pid = "Project";
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
