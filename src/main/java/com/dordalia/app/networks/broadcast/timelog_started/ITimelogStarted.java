/*
 * The callback contract for timelog_started events; TimelogStarted calls it after parsing the
 * payload into DefaultResponseData.
 */
package com.dordalia.app.networks.broadcast.timelog_started;

import com.dordalia.app.models.realm_objects.default_response.DefaultResponseData;

import java.io.IOException;

/**
 * Receiver for timelog_started broadcasts. An IOException it throws propagates out of
 * handleCallback.
 */
public interface ITimelogStarted {
    void ITimelogStarted(String action, String payloadObjId, DefaultResponseData data) throws IOException;
}
