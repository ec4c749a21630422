/*
 * Receives sheet_destroyed broadcasts after parsing, as a DefaultResponseData.
 */
package com.dordalia.app.networks.broadcast.sheet_destroyed;

import com.dordalia.app.models.realm_objects.default_response.DefaultResponseData;

public interface ISheetDestroyed {
    void ISheetDestroyed(String action, String payloadObjId, DefaultResponseData data);
}
