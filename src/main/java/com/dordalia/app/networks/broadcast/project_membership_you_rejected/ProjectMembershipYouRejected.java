/*
 * Turns a project_membership_you_rejected message into a ProjectListDataEachWebSocket and hands it
 * to the IProjectMembershipYouRejected callback supplied at construction. The constructor stores
 * the callback and registers the action name through setAction.
 */
package com.dordalia.app.networks.broadcast.project_membership_you_rejected;

import com.google.gson.reflect.TypeToken;
import com.dordalia.app.libraries.realofit.RealofitLib;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectListDataEachWebSocket;
import com.dordalia.app.networks.broadcast.base.WebSocketBase;

public class ProjectMembershipYouRejected extends WebSocketBase {
    private String action = "project_membership_you_rejected";
    IProjectMembershipYouRejected callBack;

    public ProjectMembershipYouRejected(IProjectMembershipYouRejected callBack) {
        this.callBack = callBack;
        setAction(action);
    }

    @Override
    public void handleCallback(String TAG, String rawData, String sender) {
        // The sender string is parsed as a single top-level project object, and TAG and rawData
        // are forwarded as received.
        ProjectListDataEachWebSocket projectlistDataEach = new RealofitLib().build(ProjectListDataEachWebSocket.class)
                .fromJson(sender, new TypeToken<ProjectListDataEachWebSocket>(){}.getType());
        callBack.IProjectMembershipYouRejected(TAG,rawData,projectlistDataEach);
    }
}
