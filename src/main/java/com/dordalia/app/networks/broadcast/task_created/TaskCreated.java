/*
 * Parses each raw task_created broadcast into a DefaultResponseData and passes it, with the action
 * and payload object id, to the ITaskCreated supplied at construction.
 */
package com.dordalia.app.networks.broadcast.task_created;

import com.google.gson.reflect.TypeToken;
import com.dordalia.app.libraries.realofit.RealofitLib;
import com.dordalia.app.models.realm_objects.default_response.DefaultResponseData;
import com.dordalia.app.models.realm_objects.task_get.TasksBase;
import com.dordalia.app.networks.broadcast.base.WebSocketBase;

import java.io.IOException;

public class TaskCreated extends WebSocketBase {
    ITaskCreated callBack;
    private String action = "task_created";

    public TaskCreated(ITaskCreated callback) {
        this.callBack = callback;
        // Field initializers run before the constructor body, so "task_created" is already set
        // here.
        setAction(action);
    }

    @Override
    public void handleCallback(String action, String payloadObjId, String payload) throws IOException {
        // The TypeToken decides the result type, so data is read as a DefaultResponseData.
        DefaultResponseData data = new RealofitLib().build(TasksBase.class).fromJson(payload, new TypeToken<DefaultResponseData>() {
        }.getType());
        // An IOException from the callback propagates to whoever calls handleCallback.
        callBack.ITaskCreated(action, payloadObjId, data);
    }
}
