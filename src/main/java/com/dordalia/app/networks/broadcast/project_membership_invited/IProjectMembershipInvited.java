/*
 * Callback that receives a membership invitation's TAG, its raw payload and the invited project,
 * parsed as ProjectListDataEachWebSocket.
 */
package com.dordalia.app.networks.broadcast.project_membership_invited;

import com.dordalia.app.models.realm_objects.projectlist_get.ProjectListDataEachWebSocket;

public interface IProjectMembershipInvited {
    public void IProjectMembershipInvited(String TAG, String rawData, ProjectListDataEachWebSocket projectlistDataEach);
}
