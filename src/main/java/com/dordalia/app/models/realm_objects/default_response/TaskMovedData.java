/*
 * Holder of three string ids, filled by Gson from the keys id, from and to; each is null when
 * absent from the payload.
 */
package com.dordalia.app.models.realm_objects.default_response;

import io.realm.RealmObject;

/**
 * Payload of task_moved: the task id and the ids of the list it left and the list it joined.
 */
public class TaskMovedData extends RealmObject {

    private String id;
    private String from;
    private String to;

    public String getId() {
        return id;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
