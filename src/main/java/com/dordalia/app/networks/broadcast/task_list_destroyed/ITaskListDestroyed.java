/*
 * Receives task_list_destroyed broadcasts after parsing; implementations may throw IOException
 * back to the caller.
 */
package com.dordalia.app.networks.broadcast.task_list_destroyed;

import com.dordalia.app.models.realm_objects.default_response.DefaultResponseData;

import java.io.IOException;

public interface ITaskListDestroyed {
    void ITaskListDestroyed(String action, String payloadObjId, DefaultResponseData data) throws IOException;
}
