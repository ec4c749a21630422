/*
 * Parses a timelog_stopped payload into DefaultResponseData and hands it, with the event name and
 * entry id unchanged, to the callback given at construction.
 */
package com.dordalia.app.networks.broadcast.timelog_stopped;

import com.google.gson.reflect.TypeToken;
import com.dordalia.app.libraries.realofit.RealofitLib;
import com.dordalia.app.models.realm_objects.default_response.DefaultResponseData;
import com.dordalia.app.networks.broadcast.base.WebSocketBase;

import java.io.IOException;

public class TimelogStopped extends WebSocketBase {
    ITimelogStopped callBack;
    /**
     * Field initializers run before the constructor body, so setAction below receives
     * "timelog_stopped", not null.
     */
    private String action = "timelog_stopped";

    public TimelogStopped(ITimelogStopped callback) {
        this.callBack = callback;
        setAction(action);
    }

    @Override
    public void handleCallback(String action, String payloadObjId, String payload) throws IOException {
        // A new parser is built per event; callBack must be non-null, or this event throws
        // NullPointerException.
        DefaultResponseData data = new RealofitLib().build(DefaultResponseData.class).fromJson(payload, new TypeToken<DefaultResponseData>() {
        }.getType());
        callBack.ITimelogStopped(action, payloadObjId, data);
    }
}
