/*
 * The callback contract for task_status_changed events, whose payload is parsed into
 * TaskStatusChangedData instead of DefaultResponseData.
 */
package com.dordalia.app.networks.broadcast.task_status_changed;

import com.dordalia.app.models.realm_objects.default_response.TaskStatusChangedData;

import java.io.IOException;

/**
 * Receiver for task_status_changed broadcasts. The method shares ITaskMoved's name, so one
 * presenter overloads it by payload type. An IOException it throws propagates out of handleCallback.
 */
public interface ITaskStatusChanged {
    void ITaskMoved(String action, String payloadObjId, TaskStatusChangedData data) throws IOException;
}
