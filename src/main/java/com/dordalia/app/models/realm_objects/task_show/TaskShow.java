/*
 * Stores a task-detail response in Realm: ok and status strings plus one TaskShowData, under a
 * primary key the constructor fixes.
 */
package com.dordalia.app.models.realm_objects.task_show;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TaskShow extends RealmObject {

    @PrimaryKey
    private String id;

    private String ok;
    private String status;

    @Realofit(TaskShowData.class)
    private TaskShowData data;

    /**
     * Every new instance gets the same key "TaskShow", so Realm holds at most one such row unless
     * setId assigns another id.
     */
    public TaskShow() {
        // unique value
        this.id = "TaskShow";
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

    public TaskShowData getData() {
        return data;
    }

    public void setData(TaskShowData data) {
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
