/*
 * Wraps one ProjectSheetTaskListSectionTasks in data together with ok, status and Last_modified
 * strings as a Realm object. Both constructors fix the primary key pid to the same constant. Realm
 * allows one object per primary-key value, so instances built this way all map to the same key
 * unless setPid changes it.
 */
package com.dordalia.app.models.realm_objects.task_get;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TasksBase extends RealmObject {

    private String ok;
    private String status ;
    private String Last_modified ;
    @PrimaryKey
    private String pid ;
    @Realofit(ProjectSheetTaskListSectionTasks.class)
    private ProjectSheetTaskListSectionTasks data ;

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

    /**
     * The parameter is lowercase while the field is Last_modified, so the assignment needs no this
     * prefix.
     */
    public void setLast_modified(String last_modified) {
        Last_modified = last_modified;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Realm's required no-arg constructor. It leaves ok, status, Last_modified and data null.
     */
    public TasksBase() {
        setPid("ProjectBase");
    }

    public ProjectSheetTaskListSectionTasks getData() {
        return data;
    }

    public void setData(ProjectSheetTaskListSectionTasks data) {
        this.data = data;
    }

    public TasksBase(String ok, String status, ProjectSheetTaskListSectionTasks data) {

        setPid("ProjectBase");
        setOk(ok);
        setStatus(status);
        setData(data);
    }


}
