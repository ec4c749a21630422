/*
 * Callback that receives a membership approval's TAG, its raw payload and the approved project,
 * parsed as ProjectListDataEachWebSocket.
 */
package com.dordalia.app.networks.broadcast.project_membership_you_approved;

import com.dordalia.app.models.realm_objects.projectlist_get.ProjectListDataEachWebSocket;

public interface IProjectMembershipYouApproved {
    public void IProjectMembershipYouApproved(String TAG, String rawData, ProjectListDataEachWebSocket projectlistDataEach);
}
