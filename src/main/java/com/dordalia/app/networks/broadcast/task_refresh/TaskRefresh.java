/*
 * Parses a task_refresh payload into DefaultResponseData and hands it, with the event name and
 * entry id unchanged, to the callback given at construction.
 */
package com.dordalia.app.networks.broadcast.task_refresh;

import com.google.gson.reflect.TypeToken;
import com.dordalia.app.libraries.realofit.RealofitLib;
import com.dordalia.app.models.realm_objects.default_response.DefaultResponseData;
import com.dordalia.app.networks.broadcast.base.WebSocketBase;

import java.io.IOException;

public class TaskRefresh extends WebSocketBase {
    ITaskRefresh callBack;
    /**
     * Field initializers run before the constructor body, so setAction below receives
     * "task_refresh", not null.
     */
    private String action = "task_refresh";

    public TaskRefresh(ITaskRefresh callback) {
        this.callBack = callback;
        setAction(action);
    }

    @Override
    public void handleCallback(String action, String payloadObjId, String payload) throws IOException {
        // A new parser is built on every event; callBack must be non-null, or this event throws
        // NullPointerException.
        DefaultResponseData data = new RealofitLib().build(DefaultResponseData.class).fromJson(payload, new TypeToken<DefaultResponseData>() {
        }.getType());
        callBack.ITaskRefresh(action, payloadObjId, data);
    }
}
