/*
 * A Realm record that wraps a response made of ok, status and Last_modified strings and one
 * ProjectSheet. Both constructors fix the primary key pid to "ProjectBase". Every instance
 * therefore shares one key and maps to a single stored row, unless setPid changes the key.
 */
package com.dordalia.app.models.realm_objects.sheet_get;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ProjectSheetsBase extends RealmObject {

    @PrimaryKey
    private String pid;
    private String ok;
    private String status;
    /**
     * The capitalised name is why the setter assigns it without "this.".
     */
    private String Last_modified;
    /**
     * Holds one ProjectSheet, with no list; the annotation gives its class.
     */
    @Realofit(ProjectSheet.class)
    private ProjectSheet data;

    public ProjectSheetsBase() {
        this.pid = "ProjectBase";
    }

    public ProjectSheetsBase(String ok, String status, ProjectSheet data) {
        this.pid = "ProjectBase";
        this.ok = ok;
        this.status = status;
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

    public String getLast_modified() {
        return Last_modified;
    }

    public void setLast_modified(String last_modified) {
        Last_modified = last_modified;
    }

    public String getPid() {
        return pid;
    }

    /**
     * Changing pid away from "ProjectBase" lets a second row exist beside the default one.
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

    public ProjectSheet getData() {
        return data;
    }

    public void setData(ProjectSheet data) {
        this.data = data;
    }
}
