/*
 * Parses each raw task_list_updated broadcast into a DefaultResponseData and passes it, with the
 * action and payload object id, to the ITaskListUpdated supplied at construction.
 */
package com.dordalia.app.networks.broadcast.task_list_updated;

import com.google.gson.reflect.TypeToken;
import com.dordalia.app.libraries.realofit.RealofitLib;
import com.dordalia.app.models.realm_objects.default_response.DefaultResponseData;
import com.dordalia.app.networks.broadcast.base.WebSocketBase;

import java.io.IOException;

public class TaskListUpdated extends WebSocketBase {
    ITaskListUpdated callBack;
    private String action = "task_list_updated";

    public TaskListUpdated(ITaskListUpdated callback) {
        this.callBack = callback;
        // Field initializers run before the constructor body, so "task_list_updated" is already
        // set here.
        setAction(action);
    }

    @Override
    public void handleCallback(String action, String payloadObjId, String payload) throws IOException {
        DefaultResponseData data = new RealofitLib().build(DefaultResponseData.class).fromJson(payload, new TypeToken<DefaultResponseData>() {
        }.getType());
        // Uses the action parameter, which hides the field; an IOException thrown by the callback
        // propagates out.
        callBack.ITaskListUpdated(action, payloadObjId, data);
    }
}
