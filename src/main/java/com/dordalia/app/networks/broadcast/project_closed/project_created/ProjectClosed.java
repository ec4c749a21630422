/*
 * Turns a project_closed message into a ProjectListDataEachWebSocket and passes it to the
 * IProjectClosed callback supplied at construction. The constructor stores the callback and
 * registers the action name through setAction. handleCallback parses the sender string and
 * forwards TAG and rawData unchanged.
 */
package com.dordalia.app.networks.broadcast.project_closed.project_created;

import com.google.gson.reflect.TypeToken;
import com.dordalia.app.libraries.realofit.RealofitLib;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectListDataEachWebSocket;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistDataEach;
import com.dordalia.app.networks.broadcast.base.WebSocketBase;

/**
 * Handles the project_closed event.
 */

public class ProjectClosed extends WebSocketBase {
    private String action = "project_closed";
    IProjectClosed callBack;

    public ProjectClosed(IProjectClosed callBack) {
        this.callBack =callBack;
        setAction(action);
    }

    @Override
    public void handleCallback(String TAG, String rawData, String sender) {
        // The TypeToken names ProjectListDataEachWebSocket as the type that fromJson is asked to
        // produce from the sender JSON.
        ProjectListDataEachWebSocket projectlistDataEach = new RealofitLib().build(ProjectlistDataEach.class)
                .fromJson(sender, new TypeToken<ProjectListDataEachWebSocket>(){}.getType());
        callBack.IProjectClosed(TAG,rawData,projectlistDataEach);
    }
}
