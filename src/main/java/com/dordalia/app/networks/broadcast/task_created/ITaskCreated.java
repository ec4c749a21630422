/*
 * Receives task_created broadcasts after parsing; implementations may throw IOException back to
 * the caller.
 */
package com.dordalia.app.networks.broadcast.task_created;

import com.dordalia.app.models.realm_objects.default_response.DefaultResponseData;

import java.io.IOException;

public interface ITaskCreated {
    void ITaskCreated(String action, String payloadObjId, DefaultResponseData data) throws IOException;
}
