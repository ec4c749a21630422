/*
 * Parses a task_status_changed payload into TaskStatusChangedData and passes it to ITaskMoved of
 * the callback given at construction; the event name and entry id pass through unchanged.
 */
package com.dordalia.app.networks.broadcast.task_status_changed;

import com.google.gson.reflect.TypeToken;
import com.dordalia.app.libraries.realofit.RealofitLib;
import com.dordalia.app.models.realm_objects.default_response.TaskStatusChangedData;
import com.dordalia.app.networks.broadcast.base.WebSocketBase;

import java.io.IOException;

public class TaskStatusChanged extends WebSocketBase {
    ITaskStatusChanged callBack;
    /**
     * Field initializers run before the constructor body, so setAction below receives
     * "task_status_changed", not null.
     */
    private String action = "task_status_changed";

    public TaskStatusChanged(ITaskStatusChanged callback) {
        this.callBack = callback;
        setAction(action);
    }

    @Override
    public void handleCallback(String action, String payloadObjId, String payload) throws IOException {
        // A new parser is built per event; a null callBack makes this event throw
        // NullPointerException.
        TaskStatusChangedData data = new RealofitLib().build(TaskStatusChangedData.class).fromJson(payload, new TypeToken<TaskStatusChangedData>() {
        }.getType());
        callBack.ITaskMoved(action, payloadObjId, data);
    }
}
