/*
 * Unwraps a project_membership_invited message and passes the invited project to the callback
 * given at construction. Unlike the other project handlers here, handleCallback does not parse
 * sender directly. It first reads the nested "project" value and parses only that value.
 */
package com.dordalia.app.networks.broadcast.project_membership_invited;

import com.google.gson.reflect.TypeToken;
import com.dordalia.app.libraries.realofit.RealofitLib;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectListDataEachWebSocket;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistDataEach;
import com.dordalia.app.networks.broadcast.base.WebSocketBase;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectMembershipInvited extends WebSocketBase {
    private String action = "project_membership_invited";
    IProjectMembershipInvited callBack;

    public ProjectMembershipInvited(IProjectMembershipInvited callBack) {
        this.callBack = callBack;
        setAction(action);
    }

    @Override
    public void handleCallback(String TAG, String rawData, String sender) throws JSONException {
        // the invited project is nested under the "project" key
        JSONObject jsonObject = new JSONObject(sender);
        // getString throws JSONException when the "project" key is absent, and handleCallback lets
        // that exception propagate. A nested object comes back as its JSON text, so
        // {"project":{"id":5}} yields {"id":5}.
        String json = jsonObject.getString("project");
        ProjectListDataEachWebSocket projectlistDataEach = new RealofitLib().build(ProjectlistDataEach.class)
                .fromJson(json, new TypeToken<ProjectListDataEachWebSocket>() {}.getType());
        callBack.IProjectMembershipInvited(TAG,rawData,projectlistDataEach);
    }
}
