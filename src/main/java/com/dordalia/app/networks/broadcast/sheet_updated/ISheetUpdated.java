/*
 * Receives sheet_updated broadcasts after parsing, as a DefaultResponseData.
 */
package com.dordalia.app.networks.broadcast.sheet_updated;

import com.dordalia.app.models.realm_objects.default_response.DefaultResponseData;

public interface ISheetUpdated {
    void ISheetUpdated(String action, String payloadObjId, DefaultResponseData data);
}
