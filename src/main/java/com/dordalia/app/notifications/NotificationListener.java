/*
 * Callback interface that GCMListenerService calls after it stores a new message.
 */
package com.dordalia.app.notifications;

public interface NotificationListener {

    public void NotificationReceived();

}
