/*
 * Keeps one shared connection-status value that any caller reads or replaces through the instance
 * returned by getInstance. The status starts as CONNECTED and changes only when setNetworkStatus
 * is called. The int constants are the values callers compare the status with; setNetworkStatus
 * accepts any int without checking it.
 */
package com.dordalia.app.networks;

/**
 * Holds the current internet connection status as a singleton.
 */

public class NetworkListener {
    public static String TAG = "NetworkListener";
    public static int NO_NETWORK = 0;
    public static int WIFI = 1;
    public static int MOBILE_DATA = 2;
    public static int CONNECTED = 3;
    public static int FORCE_CONNECTIONG = 4;

    private int networkStatus = CONNECTED;
    private static NetworkListener networkListener;

    public static NetworkListener getInstance(){
        // The first call creates the instance, and later calls return that same object, so every
        // caller shares one status.
        if(networkListener==null) networkListener = new NetworkListener();
        return networkListener;
    }

    public void setNetworkStatus(int networkStatus) {
        this.networkStatus = networkStatus;
    }

    public int getNetworkStatus() {
        return networkStatus;
    }
}
