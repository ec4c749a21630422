/*
 * Keeps one static OkHttp websocket that authenticates and then receives change notifications,
 * which it dispatches to registered handlers. getInstance fills the authenticate template, picks
 * the URL from the stored subdomain and opens the socket with the shared listener. It must run
 * before the server's 'o' frame, because that frame makes the listener send the filled template.
 * Listen requests from listenProject either go through the listener's single-thread executor or
 * wait in messages until an 'a' frame replays them. Each 'a' frame's data items are matched by
 * action against the events list that addAction and removeAllAction maintain.
 */
package com.dordalia.app.networks.websocket;

import android.content.Context;
import android.util.Log;
import android.util.Patterns;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dordalia.app.application.App;
import com.dordalia.app.libraries.web_socket_listener.WebSocketListenerWithMessageQueue;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.NetworkListener;
import com.dordalia.app.networks.broadcast.base.Events;
import com.dordalia.app.networks.broadcast.base.WebSocketBase;
import com.dordalia.app.networks.config.Config;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebSocket {
    private static String TAG = "WebSocket";
    /**
     * Template whose time, apikey, userid and session words are replaced in getInstance.
     */
    private static String authenticate = "[\"authenticate|time|apikey|userid|session|1\"]";
    /**
     * Template whose time and project_id words are replaced in listenProject.
     */
    private static String listen_project = "[\"listen|time|project_id|1\"]";
    /**
     * Filled copy of authenticate, sent on each 'o' frame; it stays empty until getInstance has
     * built a client.
     */
    private static String temp_authenticate = "";
    static okhttp3.WebSocket websocket_client;
    static Request request;
    /**
     * Registered handlers; for each changed entry, onMessage walks all of them and calls those
     * whose action name equals the item's action.
     */
    private static ArrayList<Events> events = new ArrayList<>();
    /**
     * Listen messages queued while no socket is open. Nothing clears this list here, so every 'a'
     * frame sends all of them again.
     */
    private static ArrayList<String> messages = new ArrayList<>();

    static WebSocketListenerWithMessageQueue listener = new WebSocketListenerWithMessageQueue() {
        private okhttp3.WebSocket web_socket;
        // A single thread, so sends leave in the order sendMessage was called and never run on the
        // socket's reader thread.
        private final ExecutorService sendExecutor = Executors.newSingleThreadExecutor();

        @Override
        public void onOpen(okhttp3.WebSocket webSocket, final Response response) {
            // Only set here. Until onOpen runs, sendMessage queues messages for the next 'a' frame.
            this.web_socket = webSocket;
            App.networkStatus(NetworkListener.CONNECTED);
        }

        @Override
        public void sendMessage(final String message) {
            sendExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, message);
                    try {
                        // send is refused by a socket that has failed or closed.
                        if (web_socket == null || !web_socket.send(message)) {
                            // Index 0 puts the newest failed message first in the replay order.
                            messages.add(0, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        @Override
        public void onMessage(okhttp3.WebSocket webSocket, String text) {
            Log.d(TAG, text);
            // Empty frames, and frames starting with anything other than 'o' or 'a', are ignored.
            if (text.length() > 0)
                switch (text.charAt(0)) {
                    case 'o':
                        // The socket is read now, on the listener's thread, so the queued send
                        // uses the socket that was current when the frame arrived.
                        final okhttp3.WebSocket currentSocket = this.web_socket;
                        sendExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    currentSocket.send(temp_authenticate);
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        break;
                    case 'a':
                        // Replay goes through sendMessage, so each queued message is sent on the
                        // executor after any sends already waiting there.
                        if (messages.size() > 0) {
                            for (String buf : messages) {
                                sendMessage(buf);
                            }
                        }

                        // Drops the one-character frame type; the rest must be a JSON array whose
                        // first element is an object holding a data array.
                        String payload = text.substring(1, text.length());
                        // A JSONException, such as an item without action or frog, stops
                        // processing of the rest of this frame.
                        try {
                            JSONArray messageArray = new JSONArray(payload);
                            JSONObject frame = new JSONObject(messageArray.get(0).toString());
                            JSONArray items = frame.getJSONArray("data");
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject jsonObject = new JSONObject(items.get(i).toString());
                                String action = jsonObject.getString("action");
                                String frog = jsonObject.getString("frog");
                                ArrayList<String> changedList;
                                // changed holds a JSON list of strings; getString returns its text
                                // and Gson parses it. A missing or null changed becomes the single
                                // entry "created". Example: {action: "task", frog: "7", changed:
                                // ["title","due"]} calls handleCallback("title","task","7") and
                                // then ("due","task","7") on each handler registered for "task".
                                if (!jsonObject.isNull("changed")) {
                                    String json = jsonObject.getString("changed");
                                    Gson gson = new Gson();
                                    Type stringListType = new TypeToken<ArrayList<String>>() {
                                    }.getType();
                                    changedList = gson.fromJson(json.toString(), stringListType);
                                } else {
                                    changedList = new ArrayList<>();
                                    changedList.add("created");
                                }

                                for (String string : changedList) {
                                    // A handler that throws skips the remaining handlers for this
                                    // entry only; the next entry is still dispatched.
                                    try {
                                        for (Events e : events) {
                                            if (e.getAction().getAction().equals(action)) {
                                                e.getAction().handleCallback(string, action, frog);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
        }

        @Override
        public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
            // websocket_client stays set, so getInstance keeps returning the closed socket until
            // disconnectWebsocket runs.
            web_socket = null;
        }

        @Override
        public void onFailure(okhttp3.WebSocket webSocket, Throwable t, @Nullable Response response) {
            Log.d(TAG, "faild " + t.toString());

            try {
                if (web_socket != null) {
                    web_socket.close(1003, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reports the forced-reconnect status to App; the static client field is left set
            // here.
            App.networkStatus(NetworkListener.FORCE_CONNECTIONG);

        }
    };


    /**
     * cancel drops the connection at once, without a close handshake. Clearing the field lets the
     * next getInstance build a new socket with a fresh authenticate string.
     */
    public static void disconnectWebsocket() {
        if (websocket_client != null) {
            websocket_client.cancel();
            websocket_client = null;

        }
    }

    /**
     * When a client exists, the message goes straight to the listener, which queues it if the
     * socket hasn't opened yet. Otherwise it is queued at index 0, so the most recent one is
     * replayed first.
     */
    public static void listenProject(String project_id, String time_stampe) {
        try {
            // Example: project "42" at time "123" gives ["listen|123|42|1"].
            String listen_projects = listen_project.replace("time", time_stampe);
            listen_projects = listen_projects.replace("project_id", project_id);
            if (websocket_client != null && listener != null) {
                try {
                    listener.sendMessage(listen_projects);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                messages.add(0, listen_projects);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the existing socket whatever context and headtime are passed. Only when none exists
     * does it read the session, and it returns null if no user id is stored.
     */
    public static okhttp3.WebSocket getInstance(Context context, String headtime) {
        if (websocket_client == null) {
            if (SessionHelper.getInstance(context).getUser_id() == null) {
                return null;
            }
            temp_authenticate = authenticate;
            temp_authenticate = temp_authenticate.replace("time", headtime);
            temp_authenticate = temp_authenticate.replace("apikey", SessionHelper.getInstance(context).getApi_key());
            temp_authenticate = temp_authenticate.replace("userid", SessionHelper.getInstance(context).getUser_id());
            temp_authenticate = temp_authenticate.replace("session", App.getWebsokcet_session());

            String url = Config.PROTOCOLWEBSOCKETSECURE + Config.Domain + Config.WEBSOCKETURL;
            // Subdomain handling matches RetrofitBuilder: a label is placed before Domain. A full
            // URL has its scheme swapped, https to PROTOCOLWEBSOCKETSECURE or http to
            // PROTOCOLWEBSOCKET, and WEBSOCKETURL appended.
            if (SessionHelper.getInstance(context).getSubdomain() != null && !Patterns.WEB_URL.matcher(SessionHelper.getInstance(context).getSubdomain()).matches()) {
                url = Config.PROTOCOLWEBSOCKETSECURE + SessionHelper.getInstance(context).getSubdomain() + Config.DOT + Config.Domain + Config.WEBSOCKETURL;
            } else if (SessionHelper.getInstance(context).getSubdomain() != null) {
                if (SessionHelper.getInstance(context).getSubdomain().contains("https")) {
                    url = SessionHelper.getInstance(context).getSubdomain().replace(Config.PROTOCOLHTTPS, Config.PROTOCOLWEBSOCKETSECURE) + Config.WEBSOCKETURL;
                } else {
                    url = SessionHelper.getInstance(context).getSubdomain().replace(Config.PROTOCOLHTTP, Config.PROTOCOLWEBSOCKET) + Config.WEBSOCKETURL;
                }
            }
            // A separate client with Config.TIMEOUT seconds for each limit; the handshake carries
            // only the URL, none of the headers RetrofitBuilder adds.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Config.TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(Config.TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(Config.TIMEOUT, TimeUnit.SECONDS)
                    .build();

            request = new Request.Builder()
                    .url(url)
                    .build();


            // newWebSocket connects asynchronously, so the socket returned may not be open yet;
            // onOpen and onFailure report the outcome.
            websocket_client = client.newWebSocket(request, listener);


        }


        return websocket_client;
    }

    public static void addAction(WebSocketBase action, String TAG) {
        if (action == null || TAG == null) {
            throw new NullPointerException("event and TAG can't be null !");
        }
        // The duplicate check relies on Events equality for the action and TAG pair.
        if (!events.contains(new Events(action, TAG))) {
            events.add(new Events(action, TAG));
        }
    }

    public static void addAction(WebSocketBase action, Integer TAG) {
        if (action == null || TAG == null) {
            throw new NullPointerException("event and TAG can't be null !");
        }
        // Integer tags are stored as strings, so 5 and "5" name the same group.
        addAction(action, TAG.toString());
    }

    public static void removeAllAction(Integer TAG) {
        if (TAG == null) {
            throw new NullPointerException("to remove events you need to pass TAG");
        }
        WebSocket.removeAllAction(TAG.toString());
    }

    public static void removeAllAction(String TAG) {
        if (TAG == null) {
            throw new NullPointerException("TAG is null");
        }
        // Matches are gathered first and removed afterwards, because removing from events inside
        // the for-each would throw ConcurrentModificationException.
        ArrayList arrayList = new ArrayList();
        for (Events e : events) {
            if (e.getTAG().equals(TAG)) {
                arrayList.add(e);
            }
        }
        events.removeAll(arrayList);
    }

    public static void removeAllAction(WebSocketBase action) {
        if (action == null) {
            throw new NullPointerException("event is null");
        }
        events.remove(action);
    }
}
