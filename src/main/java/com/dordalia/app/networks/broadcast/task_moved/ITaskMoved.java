/*
 * Receives task_moved broadcasts, parsed as a TaskMovedData rather than the generic response.
 */
package com.dordalia.app.networks.broadcast.task_moved;

import com.dordalia.app.models.realm_objects.default_response.TaskMovedData;

import java.io.IOException;

public interface ITaskMoved {
    void ITaskMoved(String action, String payloadObjId, TaskMovedData data) throws IOException;
}
