/*
 * Callback that receives a notification event's TAG, its raw payload and the parsed
 * NotificationData.
 */
package com.dordalia.app.networks.broadcast.notification_created;

import com.dordalia.app.models.realm_objects.notification.NotificationData;

public interface INotificationCreated {
    void INotificationCreated(String TAG, String rawData, NotificationData data);
}
