/*
 * Parses each raw task_moved broadcast into a TaskMovedData and passes it, with the action and
 * payload object id, to the ITaskMoved supplied at construction.
 */
package com.dordalia.app.networks.broadcast.task_moved;

import com.google.gson.reflect.TypeToken;
import com.dordalia.app.libraries.realofit.RealofitLib;
import com.dordalia.app.models.realm_objects.default_response.TaskMovedData;
import com.dordalia.app.networks.broadcast.base.WebSocketBase;

import java.io.IOException;

public class TaskMoved extends WebSocketBase {
    ITaskMoved callBack;
    private String action = "task_moved";

    public TaskMoved(ITaskMoved callback) {
        this.callBack = callback;
        // The initializer has already set the action to "task_moved" before this runs.
        setAction(action);
    }

    @Override
    public void handleCallback(String action, String payloadObjId, String payload) throws IOException {
        // Both the parser and the TypeToken target TaskMovedData.
        TaskMovedData data = new RealofitLib().build(TaskMovedData.class).fromJson(payload, new TypeToken<TaskMovedData>() {
        }.getType());
        callBack.ITaskMoved(action, payloadObjId, data);
    }
}
