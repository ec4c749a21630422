/*
 * Turns a project_created message into a ProjectListDataEachWebSocket and passes it to the
 * IProjectCreated callback given at construction. The constructor stores the callback and
 * registers the action name through setAction. handleCallback then parses each incoming sender
 * string.
 */
package com.dordalia.app.networks.broadcast.project_created;

import com.google.gson.reflect.TypeToken;
import com.dordalia.app.libraries.realofit.RealofitLib;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectListDataEachWebSocket;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistDataEach;
import com.dordalia.app.networks.broadcast.base.WebSocketBase;

public class ProjectCreated extends WebSocketBase {
    private String action = "project_created";
    IProjectCreated callBack;

    public ProjectCreated(IProjectCreated callBack) {
        this.callBack = callBack;
        setAction(action);
    }

    @Override
    public void handleCallback(String TAG, String rawData, String sender) {
        // The whole sender JSON is parsed as one project object, and TAG and rawData pass through
        // to the callback unchanged.
        ProjectListDataEachWebSocket projectlistDataEach = new RealofitLib().build(ProjectlistDataEach.class)
                .fromJson(sender, new TypeToken<ProjectListDataEachWebSocket>(){}.getType());
        callBack.IProjectCreated(TAG,rawData,projectlistDataEach);
    }
}
