/*
 * Parses each raw sheet_updated broadcast into a DefaultResponseData and passes it, with the
 * action and payload object id, to the ISheetUpdated supplied at construction.
 */
package com.dordalia.app.networks.broadcast.sheet_updated;

import com.google.gson.reflect.TypeToken;
import com.dordalia.app.libraries.realofit.RealofitLib;
import com.dordalia.app.models.realm_objects.default_response.DefaultResponseData;
import com.dordalia.app.networks.broadcast.base.WebSocketBase;

public class SheetUpdated extends WebSocketBase {
    ISheetUpdated callBack;
    private String action = "sheet_updated";

    public SheetUpdated(ISheetUpdated callback) {
        this.callBack = callback;
        // The field initializer runs first, so the base class gets "sheet_updated".
        setAction(action);
    }

    @Override
    public void handleCallback(String action, String payloadObjId, String payload) {
        DefaultResponseData data = new RealofitLib().build(DefaultResponseData.class).fromJson(payload, new TypeToken<DefaultResponseData>() {
        }.getType());
        // Passes the action parameter, which hides the field of the same name.
        callBack.ISheetUpdated(action, payloadObjId, data);
    }
}
