/*
 * Stores a task-list response in Realm: ok and status strings, a last-modified string and one
 * nested ProjectSheetTaskList, under a primary key that both constructors set to the same
 * constant.
 */
package com.dordalia.app.models.realm_objects.task_list_get;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TaskListBase extends RealmObject {

    private String ok;
    private String status;
    private String Last_modified;

    /**
     * Because both constructors assign "ProjectBase", every instance built here carries the same
     * key, and Realm keeps at most one row per key unless setPid assigns another.
     */
    @PrimaryKey
    private String pid;

    @Realofit(ProjectSheetTaskList.class)
    private ProjectSheetTaskList data;

    public TaskListBase() {
        pid = "ProjectBase";
    }

    /**
     * This constructor does not set Last_modified, so it stays null until setLast_modified is
     * called.
     */
    public TaskListBase(String ok, String status, ProjectSheetTaskList data) {
        super();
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

    public void setPid(String pid) {
        this.pid = pid;
    }

    public ProjectSheetTaskList getData() {
        return data;
    }

    public void setData(ProjectSheetTaskList data) {
        this.data = data;
    }
}
