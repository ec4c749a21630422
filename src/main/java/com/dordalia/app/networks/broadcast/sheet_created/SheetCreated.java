/*
 * Parses each raw sheet_created broadcast into a DefaultResponseData and hands it, along with the
 * action and payload object id, to the ISheetCreated given to the constructor.
 */
package com.dordalia.app.networks.broadcast.sheet_created;

import com.google.gson.reflect.TypeToken;
import com.dordalia.app.libraries.realofit.RealofitLib;
import com.dordalia.app.models.realm_objects.default_response.DefaultResponseData;
import com.dordalia.app.networks.broadcast.base.WebSocketBase;

import java.io.IOException;

public class SheetCreated extends WebSocketBase {
    ISheetCreated callBack;
    private String action = "sheet_created";

    public SheetCreated(ISheetCreated callback) {
        this.callBack = callback;
        // Field initializers run before the constructor body, so the action is already
        // "sheet_created" when it is passed to the base class.
        setAction(action);
    }

    @Override
    public void handleCallback(String action, String payloadObjId, String payload) throws IOException {
        DefaultResponseData data = new RealofitLib().build(DefaultResponseData.class).fromJson(payload, new TypeToken<DefaultResponseData>() {
        }.getType());
        // Uses the action parameter, which hides the field; an IOException from the callback
        // propagates out of this method.
        callBack.ISheetCreated(action, payloadObjId, data);
    }
}
