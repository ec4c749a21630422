/*
 * Callback that receives a membership rejection's TAG, its raw payload and the project, parsed as
 * ProjectListDataEachWebSocket.
 */
package com.dordalia.app.networks.broadcast.project_membership_you_rejected;

import com.dordalia.app.models.realm_objects.projectlist_get.ProjectListDataEachWebSocket;

public interface IProjectMembershipYouRejected {
    public void IProjectMembershipYouRejected(String TAG, String rawData, ProjectListDataEachWebSocket projectlistDataEach);
}
