/*
 * Extends OkHttp's WebSocketListener with an abstract sendMessage hook for subclasses.
 */
package com.dordalia.app.libraries.web_socket_listener;

import okhttp3.WebSocketListener;

public abstract class WebSocketListenerWithMessageQueue extends WebSocketListener {

    public abstract void sendMessage(String message);
}
