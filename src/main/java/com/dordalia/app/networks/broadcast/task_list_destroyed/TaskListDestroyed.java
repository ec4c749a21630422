/*
 * Parses each raw task_list_destroyed broadcast into a DefaultResponseData and passes it, with the
 * action and payload object id, to the ITaskListDestroyed supplied at construction.
 */
package com.dordalia.app.networks.broadcast.task_list_destroyed;

import com.google.gson.reflect.TypeToken;
import com.dordalia.app.libraries.realofit.RealofitLib;
import com.dordalia.app.models.realm_objects.default_response.DefaultResponseData;
import com.dordalia.app.networks.broadcast.base.WebSocketBase;

import java.io.IOException;

public class TaskListDestroyed extends WebSocketBase {
    ITaskListDestroyed callBack;
    private String action = "task_list_destroyed";

    public TaskListDestroyed(ITaskListDestroyed callback) {
        this.callBack = callback;
        // Field initializers run before the constructor body, so "task_list_destroyed" is already
        // set here.
        setAction(action);
    }

    @Override
    public void handleCallback(String action, String payloadObjId, String payload) throws IOException {
        DefaultResponseData data = new RealofitLib().build(DefaultResponseData.class).fromJson(payload, new TypeToken<DefaultResponseData>() {
        }.getType());
        // Uses the action parameter, which hides the field; an IOException thrown by the callback
        // propagates out.
        callBack.ITaskListDestroyed(action, payloadObjId, data);
    }
}
