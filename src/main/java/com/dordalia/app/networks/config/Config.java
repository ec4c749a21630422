package com.dordalia.app.networks.config;

/**
 * Server address parts. The domain and the two secure protocols are settings (Java system
 * properties, read once when this class loads), so a run can point the app at another server
 * without a code change, e.g. -Ddordalia.domain=localhost:8080 -Ddordalia.protocol.https=http://
 * -Ddordalia.protocol.wss=ws:// . An account whose team address is a full URL uses that URL
 * instead.
 */
public class Config {

    /**
     * Host (and port) of the server with a trailing '/', which Retrofit needs on a base URL.
     */
    public static final String Domain = System.getProperty("dordalia.domain", "app.example") + "/";
    public static final String DOT = ".";

    public static final String PROTOCOLHTTP = "http://";
    public static final String PROTOCOLHTTPS = System.getProperty("dordalia.protocol.https", "https://");
    public static final String PROTOCOLWEBSOCKET = "ws://";
    public static final String PROTOCOLWEBSOCKETSECURE = System.getProperty("dordalia.protocol.wss", "wss://");

    /**
     * Path of the websocket endpoint, after Domain.
     */
    public static final String WEBSOCKETURL = "websocket";

    /**
     * Response header with the server's time in milliseconds.
     */
    public static final String SERVER_TIME = "ts-current-time";

    /**
     * Seconds.
     */
    public static final int TIMEOUT = 30;
}
