// Stand-in for the app's backend (test source root): the websocket side of the server replacement. SockJS-style
// framing as the app's networks.websocket.WebSocket reads it: "o" on open, then "a[<json string>]" frames whose
// string is {"data":[{"action","frog","changed"}]}; the client sends ["authenticate|time|api_key|user_id|session|1"]
// and ["listen|time|project_id|1"].
package com.dordalia.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Serves the websocket side of the test server: listener() gives each connection its own Client,
 * which joins clients on open. Each incoming JSON array of pipe-split commands is handled under
 * the store's lock. authenticate binds a user and session when the key matches, and otherwise
 * closes with 4001. listen subscribes the client to a project where that user is a non-pending
 * member. toProject and toUser log each event, then push it to matching clients, skipping the
 * session that made the change.
 */
class WebSocketHub {

    static class Client {
        WebSocket socket;
        String userId, session;
        final Set<String> projects = new HashSet<>();
    }

    private final Gson gson = new Gson();
    private final Store store;
    final List<Client> clients = new CopyOnWriteArrayList<>();
    /** "action target" of every event sent, for tests. */
    final List<String> log = Collections.synchronizedList(new ArrayList<>());

    WebSocketHub(Store store) {
        this.store = store;
    }

    WebSocketListener listener() {
        final Client client = new Client();
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                client.socket = webSocket;
                clients.add(client);
                webSocket.send("o");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                JsonArray messages;
                try {
                    messages = JsonParser.parseString(text).getAsJsonArray();
                } catch (RuntimeException e) {
                    return;
                }
                synchronized (store) {
                    for (int i = 0; i < messages.size(); i++) {
                        handle(client, messages.get(i).getAsString().split("\\|"));
                    }
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                clients.remove(client);
                webSocket.close(code, null);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                clients.remove(client);
            }
        };
    }

    private void handle(Client client, String[] parts) {
        if (parts[0].equals("authenticate") && parts.length >= 5) {
            Store.Session s = store.sessionByKey(parts[2]);
            if (s != null && s.userId.equals(parts[3])) {
                client.userId = s.userId;
                client.session = parts[4];
            } else {
                client.socket.close(4001, "authentication failed");
            }
        } else if (parts[0].equals("listen") && parts.length >= 3 && client.userId != null) {
            Store.Project p = store.projects.get(parts[2]);
            Store.Member mb = p == null ? null : p.members.get(client.userId);
            if (mb != null && !mb.pending) {
                client.projects.add(p.id);
            }
        }
    }

    /** To every socket listening to the project, except the one whose session made the change. */
    void toProject(String projectId, String exceptSession, String action, Object frog) {
        log.add(action + " " + projectId);
        for (Client c : clients) {
            if (c.projects.contains(projectId) && (exceptSession == null || !exceptSession.equals(c.session))) {
                send(c, action, frog);
            }
        }
    }

    /** To every authenticated socket of the user, except the one whose session made the change. */
    void toUser(String userId, String exceptSession, String action, Object frog) {
        log.add(action + " " + userId);
        for (Client c : clients) {
            if (userId.equals(c.userId) && (exceptSession == null || !exceptSession.equals(c.session))) {
                send(c, action, frog);
            }
        }
    }

    private void send(Client c, String action, Object frog) {
        String data = gson.toJson(Store.m("data", Collections.singletonList(
                Store.m("action", action, "frog", gson.toJson(frog), "changed", null))));
        c.socket.send("a" + gson.toJson(Collections.singletonList(data)));
    }

    /** Breaks every socket without a close handshake (closing the connection under MockWebServer's reader). */
    void dropAll() {
        for (Client c : clients) {
            try {
                java.lang.reflect.Field streams = c.socket.getClass().getDeclaredField("streams");
                streams.setAccessible(true);
                ((okhttp3.internal.ws.RealWebSocket.Streams) streams.get(c.socket)).source.close();
            } catch (ReflectiveOperationException | java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        clients.clear();
    }

    void closeAll() {
        for (Client c : clients) {
            c.socket.close(1001, "server shutdown");
        }
        clients.clear();
    }
}
