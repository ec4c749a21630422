/*
 * Callback that receives a created project's TAG, its raw payload and the parsed
 * ProjectListDataEachWebSocket.
 */
package com.dordalia.app.networks.broadcast.project_created;

import com.dordalia.app.models.realm_objects.projectlist_get.ProjectListDataEachWebSocket;

public interface IProjectCreated {
    public void IProjectCreated(String TAG, String rawData, ProjectListDataEachWebSocket projectlistDataEach);
}
