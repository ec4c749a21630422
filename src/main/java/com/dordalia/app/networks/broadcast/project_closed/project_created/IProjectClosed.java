/*
 * Callback that receives a closed project's TAG, its raw payload and the project parsed as
 * ProjectListDataEachWebSocket.
 */
package com.dordalia.app.networks.broadcast.project_closed.project_created;

import com.dordalia.app.models.realm_objects.projectlist_get.ProjectListDataEachWebSocket;

public interface IProjectClosed {
    public void IProjectClosed(String TAG, String rawData, ProjectListDataEachWebSocket closedProject);
}
