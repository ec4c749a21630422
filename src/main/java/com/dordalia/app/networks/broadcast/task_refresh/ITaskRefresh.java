/*
 * The callback contract for task_refresh events; TaskRefresh calls it after parsing the payload
 * into DefaultResponseData.
 */
package com.dordalia.app.networks.broadcast.task_refresh;

import com.dordalia.app.models.realm_objects.default_response.DefaultResponseData;

import java.io.IOException;

/**
 * Receiver for task_refresh broadcasts. An IOException it throws propagates out of
 * handleCallback.
 */
public interface ITaskRefresh {
    void ITaskRefresh(String action, String payloadObjId, DefaultResponseData data) throws IOException;
}
