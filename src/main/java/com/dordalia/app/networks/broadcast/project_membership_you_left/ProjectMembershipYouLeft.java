/*
 * Turns a project_membership_you_left message into a ProjectListDataEachWebSocket and passes it to
 * the IProjectMembershipYouLeft callback given at construction. The constructor stores the
 * callback and registers the action name through setAction. handleCallback parses the sender
 * string and forwards TAG and rawData unchanged.
 */
package com.dordalia.app.networks.broadcast.project_membership_you_left;

import com.google.gson.reflect.TypeToken;
import com.dordalia.app.libraries.realofit.RealofitLib;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectListDataEachWebSocket;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistDataEach;
import com.dordalia.app.networks.broadcast.base.WebSocketBase;

/**
 * Handles the project_membership_you_left event.
 */

public class ProjectMembershipYouLeft extends WebSocketBase {
    private String action = "project_membership_you_left";
    IProjectMembershipYouLeft callBack;

    public ProjectMembershipYouLeft(IProjectMembershipYouLeft callBack) {
        this.callBack = callBack;
        setAction(action);
    }

    @Override
    public void handleCallback(String TAG, String rawData, String sender) {
        // The TypeToken sets ProjectListDataEachWebSocket as the type produced from the whole
        // sender JSON.
        ProjectListDataEachWebSocket projectlistDataEach = new RealofitLib().build(ProjectlistDataEach.class)
                .fromJson(sender, new TypeToken<ProjectListDataEachWebSocket>(){}.getType());
        callBack.IProjectMembershipYouLeft(TAG,rawData,projectlistDataEach);
    }
}
