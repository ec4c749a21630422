/*
 * Callback that receives the TAG, the raw payload and the left project, parsed as
 * ProjectListDataEachWebSocket, after the user leaves a project.
 */
package com.dordalia.app.networks.broadcast.project_membership_you_left;

import com.dordalia.app.models.realm_objects.projectlist_get.ProjectListDataEachWebSocket;

public interface IProjectMembershipYouLeft {
    public void IProjectMembershipYouLeft(String TAG, String rawData, ProjectListDataEachWebSocket projectlistDataEach);
}
