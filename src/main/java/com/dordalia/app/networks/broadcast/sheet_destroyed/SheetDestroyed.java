/*
 * Parses each raw sheet_destroyed broadcast into a DefaultResponseData and passes it, with the
 * action and payload object id, to the ISheetDestroyed supplied at construction.
 */
package com.dordalia.app.networks.broadcast.sheet_destroyed;

import com.google.gson.reflect.TypeToken;
import com.dordalia.app.libraries.realofit.RealofitLib;
import com.dordalia.app.models.realm_objects.default_response.DefaultResponseData;
import com.dordalia.app.networks.broadcast.base.WebSocketBase;

public class SheetDestroyed extends WebSocketBase {
    ISheetDestroyed callBack;
    private String action = "sheet_destroyed";

    public SheetDestroyed(ISheetDestroyed callback) {
        this.callBack = callback;
        // The initializer has already set the action to "sheet_destroyed" before this runs.
        setAction(action);
    }

    @Override
    public void handleCallback(String action, String payloadObjId, String payload) {
        // The anonymous TypeToken subclass captures the target type for fromJson.
        DefaultResponseData data = new RealofitLib().build(DefaultResponseData.class).fromJson(payload, new TypeToken<DefaultResponseData>() {
        }.getType());
        callBack.ISheetDestroyed(action, payloadObjId, data);
    }
}
