/*
 * Receives task_list_created broadcasts after parsing; implementations may throw IOException back
 * to the caller.
 */
package com.dordalia.app.networks.broadcast.task_list_created;

import com.dordalia.app.models.realm_objects.default_response.DefaultResponseData;

import java.io.IOException;

public interface ITaskListCreated {
    void ITaskListCreated(String action, String payloadObjId, DefaultResponseData data) throws IOException;
}
