/*
 * The callback contract for timelog_stopped events; TimelogStopped calls it after parsing the
 * payload into DefaultResponseData.
 */
package com.dordalia.app.networks.broadcast.timelog_stopped;

import com.dordalia.app.models.realm_objects.default_response.DefaultResponseData;

import java.io.IOException;

/**
 * Receiver for timelog_stopped broadcasts. An IOException it throws propagates out of
 * handleCallback.
 */
public interface ITimelogStopped {
    void ITimelogStopped(String action, String payloadObjId, DefaultResponseData data) throws IOException;
}
