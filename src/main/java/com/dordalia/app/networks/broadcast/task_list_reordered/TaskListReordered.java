/*
 * Parses each raw task_list_reordered broadcast into a TaskListTaskOrder and passes it, with the
 * action and payload object id, to the ITaskListReordered supplied at construction.
 */
package com.dordalia.app.networks.broadcast.task_list_reordered;

import com.google.gson.reflect.TypeToken;
import com.dordalia.app.libraries.realofit.RealofitLib;
import com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder;
import com.dordalia.app.networks.broadcast.base.WebSocketBase;

import java.io.IOException;

public class TaskListReordered extends WebSocketBase {
    ITaskListReordered callBack;
    private String action = "task_list_reordered";

    public TaskListReordered(ITaskListReordered callback) {
        this.callBack = callback;
        // Field initializers run before the constructor body, so "task_list_reordered" is already
        // set here.
        setAction(action);
    }

    @Override
    public void handleCallback(String action, String payloadObjId, String payload) throws IOException {
        // Unlike most handlers, this one builds the parser and the TypeToken for
        // TaskListTaskOrder.
        TaskListTaskOrder data = new RealofitLib().build(TaskListTaskOrder.class).fromJson(payload, new TypeToken<TaskListTaskOrder>() {
        }.getType());
        callBack.ITaskListReordered(action, payloadObjId, data);
    }
}
