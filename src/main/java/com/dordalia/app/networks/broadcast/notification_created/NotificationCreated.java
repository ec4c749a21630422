/*
 * Turns a notification_created message into NotificationData and hands it to the callback given at
 * construction. The constructor registers the action name with the base class through setAction.
 * handleCallback parses the sender string and forwards the result along with the unchanged TAG and
 * rawData.
 */
package com.dordalia.app.networks.broadcast.notification_created;

import com.google.gson.reflect.TypeToken;
import com.dordalia.app.libraries.realofit.RealofitLib;
import com.dordalia.app.models.realm_objects.notification.NotificationData;
import com.dordalia.app.networks.broadcast.base.WebSocketBase;

import org.json.JSONException;

/**
 * Handles the notification_created event.
 */

public class NotificationCreated extends WebSocketBase {
    INotificationCreated callBack;
    private String action = "notification_created";

    public NotificationCreated(INotificationCreated callBack) {
        setAction(action);
        this.callBack = callBack;
    }

    @Override
    public void handleCallback(String TAG, String rawData, String sender) throws JSONException {
        // The sender string is what gets parsed, while rawData reaches the callback untouched.
        NotificationData notificationData = new RealofitLib().build(NotificationData.class)
                .fromJson(sender, new TypeToken<NotificationData>() {}.getType());
        callBack.INotificationCreated(TAG,rawData,notificationData);
    }
}
