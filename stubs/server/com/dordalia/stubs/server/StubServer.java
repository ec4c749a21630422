// Stand-in for the app's backend (test source root): the server replacement the tests and the start command run.
// An okhttp3 MockWebServer on 127.0.0.1 and a free port whose Dispatcher answers the calls of the app's ApiService
// from the in-memory Store, upgrades websocket requests (WebSocketHub) and hands push messages to a
// PushListener. Every answer is computed from the stored state and the request.
package com.dordalia.stubs.server;

import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.libraries.zero_knowledge.RSA.PPKeys;
import com.dordalia.app.libraries.zero_knowledge.RSA.RSA;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dordalia.lib.com.jsrp.Client;
import dordalia.lib.com.jsrp.objects.Verifier;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StubServer {

    /** Response header with the server time, as networks.config.Config.SERVER_TIME names it (microseconds: the
     *  app divides it by 1000 and compares it with milliseconds). */
    static final String SERVER_TIME = "ts-current-time";
    /** MockWebServer logs every request at INFO; kept referenced so the level sticks. */
    private static final java.util.logging.Logger QUIET = java.util.logging.Logger.getLogger(MockWebServer.class.getName());

    final Store store = new Store();
    final WebSocketHub hub = new WebSocketHub(store);
    final Accounts accounts = new Accounts(this);
    final Board board = new Board(this);
    private final MockWebServer web = new MockWebServer();
    private final Gson gson = new Gson();
    private final List<Map.Entry<String, Map<String, String>>> pushes = new ArrayList<>();
    private volatile PushListener pushListener;
    private volatile boolean reachable = true;
    boolean srpFeature = true, sessionFeature = true, zeroKnowledgeFeature = true;
    String country = "US", appVersion = "2.4.5";
    /** Bumped on every change; sent as Last-Modified and answered with 304 when If-Modified-Since equals it. */
    long version = 1;

    public void start() throws IOException {
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return StubServer.this.dispatch(request);
            }
        });
        QUIET.setLevel(java.util.logging.Level.WARNING);
        web.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    public void shutdown() throws IOException {
        hub.closeAll();
        web.shutdown();
    }

    /** Base URL, e.g. http://127.0.0.1:PORT/ : what a user enters as the team address. */
    public String url() {
        return "http://127.0.0.1:" + web.getPort() + "/";
    }

    public int port() {
        return web.getPort();
    }

    /** The features GET /api/v1/version reports (which login and register paths the app takes). */
    public void setFeatures(boolean srp, boolean session, boolean zeroKnowledge) {
        srpFeature = srp;
        sessionFeature = session;
        zeroKnowledgeFeature = zeroKnowledge;
    }

    /** The version GET /api/v1/version reports (data.version). */
    public void setVersion(String version) {
        appVersion = version;
    }

    /** The body of GET country ("IR" makes the app use Persian). */
    public void setCountry(String country) {
        this.country = country;
    }

    /** false: open websockets break and every request is cut off unanswered, as when the device has lost its network. */
    public void setReachable(boolean reachable) {
        this.reachable = reachable;
        if (!reachable) {
            hub.dropAll();
        }
    }

    public void setPushListener(PushListener listener) {
        pushListener = listener;
    }

    /** An SRP account as the app registers it: SRP salts and verifiers for username and e-mail, an RSA key pair
     *  (2048 bits here, for speed) and the private key AES-encrypted with the password. Returns the user id. */
    public String seedAccount(String username, String email, String password) throws Exception {
        Verifier byName = new Client(username, password).createVerifier();
        Verifier byEmail = new Client(email, password).createVerifier();
        PPKeys keys = RSA.createKeys(2048);
        synchronized (store) {
            Store.Account a = accounts.create(username, email, username);
            a.srp.put(username, new String[]{byName.getSalt(), byName.getVerifier()});
            a.srp.put(email, new String[]{byEmail.getSalt(), byEmail.getVerifier()});
            a.publicKey = keys.getPublicKey();
            a.privateKey = AES.encrypt(password, keys.getPrivatekey());
            return a.id;
        }
    }

    /** A legacy (pre-SRP) account: password login only, no key pair. Returns the user id. */
    public String seedLegacyAccount(String username, String email, String password) {
        synchronized (store) {
            Store.Account a = accounts.create(username, email, username);
            accounts.setPassword(a, password);
            return a.id;
        }
    }

    /** Turns on two-step verification for the account (Google-Authenticator style codes and/or SMS codes). */
    public void enableTwoFactor(String username, boolean google, boolean sms) {
        synchronized (store) {
            Store.Account a = store.accountByIdentifier(username);
            a.googleAuthenticator = google;
            a.smsAuthenticator = sms;
            a.totpSecret = store.newId();
        }
    }

    /** The code the server accepts now: the last SMS code sent, else the current authenticator code. */
    public String twoFactorCode(String username) {
        synchronized (store) {
            Store.Account a = store.accountByIdentifier(username);
            return a.smsCode != null ? a.smsCode : Accounts.totp(a.totpSecret, System.currentTimeMillis() / 30000);
        }
    }

    /** Opens a session for the account and returns its app key (X-APP-KEY), e.g. for a second client in a test. */
    public String login(String username) {
        synchronized (store) {
            return accounts.newSession(store.accountByIdentifier(username)).appKey;
        }
    }

    /**
     * A chat message (the chat flavour only reads chats); the chat is made when missing. A chat
     * without a project is between its writers and the users named in with.
     */
    public void addChatMessage(String chatId, String title, String username, String text, String... with) {
        synchronized (store) {
            Store.Chat c = store.chats.get(chatId);
            if (c == null) {
                c = new Store.Chat();
                c.id = chatId;
                c.title = title;
                store.chats.put(chatId, c);
            }
            c.userIds.add(store.accountByIdentifier(username).id);
            for (String name : with) {
                c.userIds.add(store.accountByIdentifier(name).id);
            }
            c.messages.add(new String[]{store.accountByIdentifier(username).id, text, String.valueOf(Store.now())});
        }
    }

    /** The stored state, for tests to read (not to change). Lock on it while reading. */
    public Store store() {
        return store;
    }

    /** Open websockets that authenticated as the user (by id). */
    public int sockets(String userId) {
        int n = 0;
        for (WebSocketHub.Client c : hub.clients) {
            n += userId.equals(c.userId) ? 1 : 0;
        }
        return n;
    }

    /** Open websockets listening to the project. */
    public int listening(String projectId) {
        int n = 0;
        for (WebSocketHub.Client c : hub.clients) {
            n += c.projects.contains(projectId) ? 1 : 0;
        }
        return n;
    }

    /** "action target" of every websocket event the server sent, in order. */
    public List<String> events() {
        return new ArrayList<>(hub.log);
    }

    // ---- dispatching ----

    static class Fail extends RuntimeException {
        final int code;
        final String err;

        Fail(int code, String err, String message) {
            super(message);
            this.code = code;
            this.err = err;
        }
    }

    static final class Part {
        String name, filename, mime;
        byte[] bytes;

        /** Text of a part; the Gson converter sends @Part strings and booleans as JSON. */
        String text() {
            String s = new String(bytes, StandardCharsets.UTF_8);
            return s.startsWith("\"") ? new Gson().fromJson(s, String.class) : s;
        }
    }

    static final class Req {
        final RecordedRequest raw;
        final String method, base;
        final HttpUrl url;
        final List<String> seg;
        final Map<String, List<String>> form = new HashMap<>();
        final Map<String, Part> parts = new LinkedHashMap<>();
        final List<String> p = new ArrayList<>();
        JsonElement json;
        Store.Account user;
        Store.Session session;

        Req(RecordedRequest raw) {
            this.raw = raw;
            method = raw.getMethod();
            url = raw.getRequestUrl();
            base = "http://" + raw.getHeader("Host") + "/";
            seg = url.pathSegments();
        }

        /** Matches "api/v1/"-relative paths; '*' segments are captured into p. */
        boolean is(String m, String pattern) {
            String[] ps = ("api/v1/" + pattern).split("/");
            if (!method.equals(m) || ps.length != seg.size()) {
                return false;
            }
            List<String> caught = new ArrayList<>();
            for (int i = 0; i < ps.length; i++) {
                if (ps[i].equals("*")) {
                    caught.add(seg.get(i));
                } else if (!ps[i].equals(seg.get(i))) {
                    return false;
                }
            }
            p.clear();
            p.addAll(caught);
            return true;
        }

        String header(String name) {
            return raw.getHeader(name);
        }

        /** A field from the form, multipart, JSON body or query. */
        String f(String name) {
            List<String> l = form.get(name);
            if (l != null && !l.isEmpty()) {
                return l.get(0);
            }
            if (parts.containsKey(name)) {
                return parts.get(name).text();
            }
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has(name)
                    && json.getAsJsonObject().get(name).isJsonPrimitive()) {
                return json.getAsJsonObject().get(name).getAsString();
            }
            return url.queryParameter(name);
        }

        boolean has(String name) {
            return form.containsKey(name) || parts.containsKey(name) || url.queryParameter(name) != null
                    || (json != null && json.isJsonObject() && json.getAsJsonObject().has(name));
        }

        List<String> list(String name) {
            if (form.containsKey(name)) {
                return form.get(name);
            }
            List<String> out = new ArrayList<>();
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has(name)
                    && json.getAsJsonObject().get(name).isJsonArray()) {
                for (JsonElement e : json.getAsJsonObject().getAsJsonArray(name)) {
                    out.add(e.isJsonNull() ? null : e.getAsString());
                }
                return out;
            }
            return url.queryParameterValues(name).isEmpty() || url.queryParameterValues(name).get(0) == null
                    ? out : url.queryParameterValues(name);
        }

        JsonObject obj() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }
    }

    MockResponse dispatch(RecordedRequest raw) {
        if (!reachable) {
            return new MockResponse().setSocketPolicy(okhttp3.mockwebserver.SocketPolicy.DISCONNECT_AFTER_REQUEST);
        }
        if ("websocket".equalsIgnoreCase(raw.getHeader("Upgrade"))) {
            return new MockResponse().withWebSocketUpgrade(hub.listener());
        }
        MockResponse response;
        List<Map.Entry<String, Map<String, String>>> toPush;
        synchronized (store) {
            try {
                Req r = parse(raw);
                Object out = route(r);
                response = out instanceof MockResponse ? (MockResponse) out : ok(out);
                if (!"GET".equals(r.method)) {
                    version++;
                }
            } catch (Fail f) {
                response = error(f.code, f.err, f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                response = error(500, "server_error", String.valueOf(e));
            }
            toPush = new ArrayList<>(pushes);
            pushes.clear();
        }
        PushListener listener = pushListener;
        for (Map.Entry<String, Map<String, String>> push : toPush) {
            if (listener != null) {
                listener.onPush(push.getKey(), push.getValue());
            }
        }
        return response.setHeader(SERVER_TIME, System.currentTimeMillis() * 1000)
                .setHeader("Last-Modified", String.valueOf(version));
    }

    private Object route(Req r) {
        List<String> seg = r.seg;
        if (seg.size() >= 2 && seg.get(0).equals("api") && seg.get(1).equals("v1")) {
            Object out = accounts.route(r);
            if (out == null) {
                out = board.route(r);
            }
            if (out == null) {
                throw new Fail(404, "not_found", "No such endpoint: " + r.method + " " + r.url.encodedPath());
            }
            return out;
        }
        String path = String.join("/", seg);
        if (path.equals("country")) {
            return new MockResponse().setBody(country);
        } else if (path.isEmpty()) {
            return new MockResponse().setBody("ok");
        } else if (seg.get(0).equals("images") && seg.size() == 3 && seg.get(1).equals("default")) {
            return binary(java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="), "image/png");
        } else if (path.equals("password/reset") || path.equals("users/password/new")) {
            return accounts.resetPage(r);
        }
        throw new Fail(404, "not_found", "No such page: /" + path);
    }

    private Req parse(RecordedRequest raw) {
        Req r = new Req(raw);
        String type = raw.getHeader("Content-Type");
        byte[] body = raw.getBody().clone().readByteArray();
        if (type == null || body.length == 0) {
            return r;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    String k = decode(pair.substring(0, eq));
                    r.form.computeIfAbsent(k, x -> new ArrayList<>()).add(decode(pair.substring(eq + 1)));
                }
            }
        } else if (type.startsWith("multipart/")) {
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (bm.find()) {
                multipart(r, body, ("--" + bm.group(1)).getBytes(StandardCharsets.UTF_8));
            }
        } else {
            try {
                r.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException ignored) {
                // not JSON: an empty body for this call
            }
        }
        return r;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void multipart(Req r, byte[] body, byte[] boundary) {
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
            int next = indexOf(body, boundary, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher mime = Pattern.compile("(?i)Content-Type:\\s*([^\\r\\n;]+)").matcher(headers);
            part.name = name.find() ? name.group(1) : "";
            part.filename = file.find() ? file.group(1) : null;
            part.mime = mime.find() ? mime.group(1).trim() : null;
            int end = next - 2; // CRLF before the boundary
            part.bytes = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, end));
            r.parts.put(part.name, part);
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- replies and helpers shared by Accounts and Board ----

    MockResponse json(int code, Object body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(body));
    }

    /** The success envelope {ok, status, data} with extra top-level fields (e.g. the pid/id keys of the models). */
    MockResponse ok(Object data, Object... extra) {
        Map<String, Object> body = Store.m("ok", true, "status", "success", "data", data);
        body.putAll(Store.m(extra));
        return json(200, body);
    }

    /** The error shape ErrorHandler and ApiError read: {ok:false, status, errors:[{code, tr}]}. */
    MockResponse error(int code, String err, String message) {
        return json(code, Store.m("ok", false, "status", "error",
                "errors", Collections.singletonList(Store.m("code", err, "tr", message))));
    }

    static MockResponse binary(byte[] bytes, String mime) {
        return new MockResponse().setHeader("Content-Type", mime == null ? "application/octet-stream" : mime)
                .setBody(new Buffer().write(bytes));
    }

    /** The signed-in user of the request: X-APP-KEY (any case) or the api_key query of media URLs; else 401. */
    Store.Account auth(Req r) {
        String key = r.header("X-APP-KEY") != null ? r.header("X-APP-KEY") : r.url.queryParameter("api_key");
        Store.Session s = key == null ? null : store.sessionByKey(key);
        if (s == null || !store.accounts.containsKey(s.userId)) {
            throw new Fail(401, "unauthorized", "Your session has expired, please sign in again");
        }
        r.session = s;
        r.user = store.accounts.get(s.userId);
        return r.user;
    }

    static String need(Req r, String field) {
        String v = r.f(field);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail(422, field + "_blank", field.replace('_', ' ') + " can't be blank");
        }
        return v;
    }

    /** Queues a push to every device the user registered; sent after the reply is computed. */
    void push(Store.Account to, Map<String, String> data) {
        data.put("user_id", to.id);
        for (String token : to.gcmTokens) {
            pushes.add(new java.util.AbstractMap.SimpleEntry<>(token, new HashMap<>(data)));
        }
    }
}
