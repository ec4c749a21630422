/*
 * Holder with a single string field, filled by Gson from the key ids.
 */
package com.dordalia.app.models.realm_objects.default_response;

import io.realm.RealmObject;

/**
 * ids is the id of one notification, matched against NotificationDataList.id.
 */
public class NotificationDefaultResponseData extends RealmObject {

    private String ids;

    public String getIds() {
        return ids;
    }
}
