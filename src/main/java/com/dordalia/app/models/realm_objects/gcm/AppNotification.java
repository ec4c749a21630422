/*
 * Holds one received push message as a Realm row, with its text and the user it was addressed to;
 * only the message is read back.
 */
package com.dordalia.app.models.realm_objects.gcm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A pushed message kept until the notification list is opened. Keyed by the push's
 * notification id, so a redelivered push replaces its row.
 */
public class AppNotification extends RealmObject {

    @PrimaryKey
    private String notification_id;
    private String message;
    private String user_id;

    /**
     * Realm needs this public no-argument constructor to build instances when it reads rows.
     */
    public AppNotification() {
    }

    public AppNotification(String notificationId, String message, String userId) {
        this.notification_id = notificationId;
        this.message = message;
        this.user_id = userId;
    }

    public String getMessage() {
        return message;
    }
}
