/*
 * Holder filled by Gson; status is a plain int, so a payload without it reads as 0, the same value
 * as the first section.
 */
package com.dordalia.app.models.realm_objects.default_response;

import io.realm.RealmObject;

/**
 * Payload of a task status change: status is the index of the new section in the task list.
 */
public class TaskStatusChangedData extends RealmObject {

    private String id;
    private String task_list_id;
    private int status;

    public String getId() {
        return id;
    }

    public String getTask_list_id() {
        return task_list_id;
    }

    public int getStatus() {
        return status;
    }
}
