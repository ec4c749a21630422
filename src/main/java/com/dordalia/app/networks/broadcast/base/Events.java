/*
 * Pairs a WebSocketBase handler with a TAG string. hashCode depends on TAG alone, so two Events
 * with equal TAGs hash alike whatever their handlers, and a null TAG makes hashCode throw.
 */
package com.dordalia.app.networks.broadcast.base;

public class Events {
    private String TAG;
    private WebSocketBase action;

    public Events(WebSocketBase action, String TAG) {
        this.action = action;
        this.TAG = TAG;
    }

    public WebSocketBase getAction() {
        return action;
    }

    public void setAction(WebSocketBase action) {
        this.action = action;
    }

    public String getTAG() {
        return TAG;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    @Override
    public int hashCode() {
        return TAG.hashCode();
    }
}
