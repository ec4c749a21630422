/*
 * The callback contract for task_updated events; TaskUpdated calls it after parsing the payload
 * into DefaultResponseData.
 */
package com.dordalia.app.networks.broadcast.task_updated;

import com.dordalia.app.models.realm_objects.default_response.DefaultResponseData;

import java.io.IOException;

/**
 * Receiver for task_updated broadcasts. An IOException it throws propagates out of
 * handleCallback.
 */
public interface ITaskUpdated {
    void ITaskUpdated(String action, String payloadObjId, DefaultResponseData data) throws IOException;
}
