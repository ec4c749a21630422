/*
 * Subclasses set their event name once with setAction and parse the raw payload themselves in
 * handleCallback.
 */
package com.dordalia.app.networks.broadcast.base;

/**
 * A websocket event receiver. WebSocket hands every received event whose name equals getAction()
 * to handleCallback.
 */
public abstract class WebSocketBase {

    /**
     * Null until a subclass calls setAction, so every subclass must call it in its constructor.
     */
    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Called with the changed entry, the event name and the event's JSON payload.
     */
    public abstract void handleCallback(String action, String payloadObjId, String payload) throws Exception;
}
