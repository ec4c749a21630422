/*
 * Receives task_list_reordered broadcasts, parsed as a TaskListTaskOrder rather than the generic
 * response.
 */
package com.dordalia.app.networks.broadcast.task_list_reordered;

import com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder;

import java.io.IOException;

public interface ITaskListReordered {
    void ITaskListReordered(String action, String payloadObjId, TaskListTaskOrder taskListTaskOrderData) throws IOException;
}
