// Stand-in for the app's backend (test source root): accounts, sign-in (SRP-6a with the jsrp stand-in's group and
// hash, password session, legacy), two-step verification, registration, sessions, profile, password change, push
// registration, public keys and the password-reset page.
// SRP: dordalia.lib.com.jsrp.SRP6 (RFC 5054 2048-bit group, SHA-256, Bouncy Castle SRP6Server): the challenge
// computes B = k*v + g^b from the stored verifier, the proof is checked with verifyClientEvidenceMessage(M1).
// Passwords sent in clear (password session, legacy login, legacy register/change) are checked by recomputing the
// verifier from the stored salt, so an account keeps one credential form.
package com.dordalia.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import dordalia.lib.com.jsrp.SRP6;
import okhttp3.mockwebserver.MockResponse;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.agreement.srp.SRP6VerifierGenerator;
import org.bouncycastle.util.encoders.Hex;

import static com.dordalia.stubs.server.StubServer.need;
import static com.dordalia.stubs.server.Store.m;

/**
 * route maps each method and path to a handler, else returns null; handlers change the Store and
 * throw StubServer.Fail on errors. SRP sign-in takes two calls: challenge leaves a server object,
 * A and identity on the account, and the next verify, from proof or changePassword, consumes it
 * even on failure. Each sign-in creates a session; under two-step verification it stays pending
 * behind a login token until twoFactor accepts the SMS code or current or previous TOTP code, and
 * a wrong code yields a new token. A password change drops every session of the account and
 * returns a new one.
 */
class Accounts {

    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";
    private final StubServer server;
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    Accounts(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    Object route(StubServer.Req r) {
        if (r.is("GET", "version")) {
            Map<String, Object> features = m("srp_authentication", server.srpFeature,
                    "zero_knowledge_encryption", server.zeroKnowledgeFeature, "session", server.sessionFeature ? "v1" : null);
            return server.json(200, m("ok", true, "status", true, "data", m("version", server.appVersion, "features", features)));
        } else if (r.is("POST", "sessions/srp/challenges")) {
            return challenge(need(r, "identifier"), need(r, "token_A"));
        } else if (r.is("POST", "sessions/srp")) {
            return proof(r);
        } else if (r.is("POST", "sessions/password")) {
            return signIn(r, checkPassword(need(r, "identifier"), need(r, "password")));
        } else if (r.is("POST", "login")) {
            if (r.f("google_id_token") != null) {
                throw new StubServer.Fail(422, "google_unavailable", "Google sign-in is not available on this server");
            }
            return signIn(r, checkPassword(need(r, "username"), need(r, "password")));
        } else if (r.is("POST", "sessions/google")) {
            throw new StubServer.Fail(422, "google_unavailable", "Google sign-in is not available on this server");
        } else if (r.is("POST", "sessions/two_factor/sms")) {
            Store.Session s = pending(need(r, "login_token"));
            store.accounts.get(s.userId).smsCode = String.format("%06d", random.nextInt(1000000));
            return m("id", s.loginToken);
        } else if (r.is("POST", "sessions/two_factor") || r.is("POST", "two_factor/login")) {
            return twoFactor(r);
        } else if (r.is("POST", "register")) {
            return legacyRegister(r);
        } else if (r.is("POST", "registrations")) {
            return register(r);
        } else if (r.is("DELETE", "sessions/*")) {
            server.auth(r);
            Store.Session s = store.sessions.get(r.p.get(0));
            if (s == null || !s.userId.equals(r.user.id)) {
                throw new StubServer.Fail(404, "not_found", "No such session");
            }
            store.sessions.remove(s.id);
            return m("id", s.id);
        } else if (r.is("GET", "me")) {
            return profile(server.auth(r), r.base);
        } else if (r.is("PUT", "me/profile")) {
            return updateProfile(r, server.auth(r));
        } else if (r.is("PUT", "me/password")) {
            return changePassword(r, server.auth(r));
        } else if (r.is("POST", "me/gcm")) {
            server.auth(r).gcmTokens.add(need(r, "token"));
            return m("id", r.user.id);
        } else if (r.is("GET", "users/public")) {
            server.auth(r);
            List<Object> users = new ArrayList<>();
            for (String id : r.list("identifiers")) {
                Store.Account a = store.accountByIdentifier(id);
                users.add(m("identifier", id, "public_key", a == null ? null : a.publicKey));
            }
            return m("users", users, "srp_prime_length", SRP6.GROUP.getN().bitLength());
        }
        return null;
    }

    // ---- accounts ----

    Store.Account create(String username, String email, String name) {
        if (username == null || username.trim().isEmpty()) {
            throw new StubServer.Fail(422, "username_blank", "Username can't be blank");
        } else if (email == null || !email.matches(EMAIL)) {
            throw new StubServer.Fail(422, "email_invalid", "Email is invalid");
        } else if (store.accountByIdentifier(username) != null || store.accountByIdentifier(email) != null) {
            throw new StubServer.Fail(422, "account_taken", "Username or email has already been taken");
        }
        Store.Account a = new Store.Account();
        a.id = store.newId();
        a.username = username;
        a.email = email;
        a.name = name;
        store.accounts.put(a.id, a);
        return a;
    }

    void setPassword(Store.Account a, String password) {
        a.srp.clear();
        for (String identity : new String[]{a.username, a.email}) {
            byte[] salt = new byte[32];
            random.nextBytes(salt);
            a.srp.put(identity, new String[]{Hex.toHexString(salt), verifier(salt, identity, password)});
        }
    }

    private static String verifier(byte[] salt, String identity, String password) {
        SRP6VerifierGenerator generator = new SRP6VerifierGenerator();
        generator.init(SRP6.GROUP, SRP6.digest());
        return generator.generateVerifier(salt, identity.getBytes(StandardCharsets.UTF_8),
                password.getBytes(StandardCharsets.UTF_8)).toString(16);
    }

    private boolean passwordMatches(Store.Account a, String password) {
        Map.Entry<String, String[]> e = a.srp.entrySet().iterator().next();
        return verifier(Hex.decode(e.getValue()[0]), e.getKey(), password).equals(e.getValue()[1]);
    }

    private Store.Account checkPassword(String identifier, String password) {
        Store.Account a = store.accountByIdentifier(identifier);
        if (a == null || a.srp.isEmpty() || !passwordMatches(a, password)) {
            throw new StubServer.Fail(401, "invalid_credentials", "Username or password is wrong");
        }
        return a;
    }

    Store.Session newSession(Store.Account a) {
        Store.Session s = new Store.Session();
        s.id = store.newId();
        s.appKey = "app-" + Hex.toHexString(bytes(16));
        s.apiKey = "api-" + Hex.toHexString(bytes(16));
        s.userId = a.id;
        store.sessions.put(s.id, s);
        return s;
    }

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    /** A new session, or a login token first when two-step verification is on. */
    private Object signIn(StubServer.Req r, Store.Account a) {
        Store.Session s = newSession(a);
        if (a.googleAuthenticator || a.smsAuthenticator) {
            return loginToken(s, a);
        }
        return store.loginData(a, s, r.base);
    }

    private Object loginToken(Store.Session s, Store.Account a) {
        s.twoFactorPending = true;
        s.loginToken = "lt-" + Hex.toHexString(bytes(12));
        return m("login_token", s.loginToken, "two_factor_authentication",
                m("google_authenticator", a.googleAuthenticator, "sms_authenticator", a.smsAuthenticator));
    }

    private Store.Session pending(String loginToken) {
        for (Store.Session s : store.sessions.values()) {
            if (s.twoFactorPending && loginToken.equals(s.loginToken)) {
                return s;
            }
        }
        throw new StubServer.Fail(401, "login_token_invalid", "The sign-in has expired, please sign in again");
    }

    private Object twoFactor(StubServer.Req r) {
        Store.Session s = pending(need(r, "login_token"));
        Store.Account a = store.accounts.get(s.userId);
        String code = need(r, "code").trim();
        long step = System.currentTimeMillis() / 30000;
        boolean ok = code.equals(a.smsCode) || (a.totpSecret != null
                && (code.equals(totp(a.totpSecret, step)) || code.equals(totp(a.totpSecret, step - 1))));
        if (!ok) {
            return loginToken(s, a);
        }
        a.smsCode = null;
        s.twoFactorPending = false;
        s.loginToken = null;
        if (r.f("regid") != null && !r.f("regid").isEmpty()) {
            a.gcmTokens.add(r.f("regid"));
        }
        return store.loginData(a, s, r.base);
    }

    /** RFC 6238 style code: HMAC-SHA1 over the 30-second step, 6 digits. */
    static String totp(String secret, long step) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] h = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(step).array());
            int o = h[h.length - 1] & 0xf;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format("%06d", bin % 1000000);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- SRP ----

    private Object challenge(String identifier, String tokenA) {
        Store.Account a = store.accountByIdentifier(identifier);
        if (a == null) {
            throw new StubServer.Fail(404, "not_found", "No such user");
        }
        Map.Entry<String, String[]> entry = null;
        for (Map.Entry<String, String[]> e : a.srp.entrySet()) {
            if (e.getKey().equalsIgnoreCase(identifier)) {
                entry = e;
            }
        }
        if (entry == null || a.publicKey == null) {
            throw new StubServer.Fail(417, "srp_not_set", "This account signs in with its password");
        }
        a.srpServer = SRP6.server(entry.getValue()[1]);
        a.srpA = new BigInteger(tokenA, 16);
        a.srpIdentity = entry.getKey();
        BigInteger tokenB = a.srpServer.generateServerCredentials();
        return m("token_B", tokenB.toString(16), "salt", entry.getValue()[0]);
    }

    /** Checks M1 against the account's last challenge; the challenge is used once. */
    private boolean verify(Store.Account a, String m1) {
        if (a == null || a.srpServer == null || m1 == null) {
            return false;
        }
        try {
            a.srpServer.calculateSecret(a.srpA);
            return a.srpServer.verifyClientEvidenceMessage(new BigInteger(m1, 16));
        } catch (CryptoException | NumberFormatException e) {
            return false;
        } finally {
            a.srpServer = null;
        }
    }

    private Object proof(StubServer.Req r) {
        Store.Account a = store.accountByIdentifier(need(r, "identifier"));
        if (!verify(a, need(r, "token_M"))) {
            throw new StubServer.Fail(401, "invalid_credentials", "Username or password is wrong");
        }
        return signIn(r, a);
    }

    // ---- registration ----

    private Object legacyRegister(StubServer.Req r) {
        String password = need(r, "password");
        if (password.length() < 6) {
            throw new StubServer.Fail(422, "password_too_short", "Password is too short (minimum is 6 characters)");
        } else if (!password.equals(r.f("password_confirmation"))) {
            throw new StubServer.Fail(422, "password_confirmation", "Password confirmation doesn't match Password");
        }
        // ApiService sends the e-mail in the "email" field and the user name in "username".
        Store.Account a = create(need(r, "username"), need(r, "email"), r.f("username"));
        setPassword(a, password);
        return store.user(a, r.base);
    }

    private Object register(StubServer.Req r) {
        JsonObject body = r.obj();
        JsonObject salts = body.has("srp_salts") ? body.getAsJsonObject("srp_salts") : null;
        JsonObject verifiers = body.has("srp_verifiers") ? body.getAsJsonObject("srp_verifiers") : null;
        if (salts == null || verifiers == null || !salts.has("username") || !verifiers.has("email")) {
            throw new StubServer.Fail(422, "srp_blank", "SRP salts and verifiers are required");
        }
        Store.Account a = create(r.f("username"), r.f("email"), r.f("username"));
        a.srp.put(a.username, new String[]{salts.get("username").getAsString(), verifiers.get("username").getAsString()});
        a.srp.put(a.email, new String[]{salts.get("email").getAsString(), verifiers.get("email").getAsString()});
        a.publicKey = need(r, "public_key");
        a.privateKey = need(r, "private_key");
        return store.user(a, r.base);
    }

    // ---- profile and password ----

    private Object profile(Store.Account a, String base) {
        int open = 0, closed = 0;
        for (Store.Project p : store.projects.values()) {
            Store.Member mb = p.members.get(a.id);
            if (mb != null && !mb.pending) {
                open += p.closed ? 0 : 1;
                closed += p.closed ? 1 : 0;
            }
        }
        Map<String, Object> d = store.user(a, base);
        d.putAll(m("pid", a.id, "type", "user", "unconfirmed_email", a.unconfirmedEmail,
                "stats", m("opens", String.valueOf(open), "closed", String.valueOf(closed)),
                "locale", m("language", a.language, "calendar", a.calendar, "time_zone", a.timeZone)));
        return server.ok(d, "pid", a.id, "updated_at", server.version,
                "current_time_server", System.currentTimeMillis() / 1000, "last_modified", String.valueOf(server.version));
    }

    private Object updateProfile(StubServer.Req r, Store.Account a) {
        StubServer.Part image = null;
        for (StubServer.Part p : r.parts.values()) {
            image = p.filename != null ? p : image;
        }
        if (image != null) {
            Store.FileObj f = new Store.FileObj();
            f.id = store.newId();
            f.intId = store.newIntId();
            f.name = image.filename;
            f.mime = image.mime;
            f.bytes = image.bytes;
            f.uploader = a.id;
            f.taskId = "avatar";
            f.createdAt = Store.now();
            store.files.put(f.id, f);
            a.avatarId = f.id;
            return m("id", a.id, "type", "user", "images", store.images(a, r.base));
        }
        if (r.has("name")) {
            a.name = need(r, "name");
        }
        if (r.has("email")) {
            String email = need(r, "email");
            Store.Account other = store.accountByIdentifier(email);
            if (!email.matches(EMAIL)) {
                throw new StubServer.Fail(422, "email_invalid", "Email is invalid");
            } else if (other != null && other != a) {
                throw new StubServer.Fail(422, "email_taken", "Email has already been taken");
            }
            String[] credential = a.srp.remove(a.email);
            a.email = email;
            if (credential != null) {
                a.srp.put(email, credential);
            }
        }
        if (r.has("language")) {
            a.language = need(r, "language");
        }
        if (r.has("calendar")) {
            a.calendar = need(r, "calendar");
        }
        return store.user(a, r.base);
    }

    private Object changePassword(StubServer.Req r, Store.Account a) {
        JsonObject body = r.obj();
        if (body.has("oldpass")) {
            String newPass = need(r, "newpass");
            if (!passwordMatches(a, need(r, "oldpass"))) {
                throw new StubServer.Fail(422, "old_password_wrong", "Current password is wrong");
            } else if (newPass.length() < 6) {
                throw new StubServer.Fail(422, "password_too_short", "Password is too short (minimum is 6 characters)");
            } else if (!newPass.equals(r.f("renewpass"))) {
                throw new StubServer.Fail(422, "password_confirmation", "Password confirmation doesn't match Password");
            }
            setPassword(a, newPass);
        } else {
            if (!verify(a, r.f("srp_answer"))) {
                throw new StubServer.Fail(422, "old_password_wrong", "Current password is wrong");
            }
            JsonObject salts = body.getAsJsonObject("srp_salts"), verifiers = body.getAsJsonObject("srp_verifiers");
            a.srp.clear();
            a.srp.put(a.username, new String[]{salts.get("username").getAsString(), verifiers.get("username").getAsString()});
            a.srp.put(a.email, new String[]{salts.get("email").getAsString(), verifiers.get("email").getAsString()});
            a.publicKey = need(r, "public_key");
            a.privateKey = need(r, "private_key");
            Map<String, String> keys = new HashMap<>();
            if (body.has("membership_enc_keys") && body.get("membership_enc_keys").isJsonArray()) {
                for (JsonElement e : body.getAsJsonArray("membership_enc_keys")) {
                    keys.put(e.getAsJsonObject().get("project_id").getAsString(), e.getAsJsonObject().get("key").getAsString());
                }
            }
            for (Store.Project p : store.projects.values()) {
                Store.Member mb = p.members.get(a.id);
                if (mb != null && p.encrypted) {
                    mb.encKey = keys.get(p.id);
                }
            }
        }
        for (Store.Session s : new ArrayList<>(store.sessions.values())) {
            if (s.userId.equals(a.id)) {
                store.sessions.remove(s.id);
            }
        }
        Store.Session s = newSession(a);
        return m("api_key", s.apiKey, "app_key", s.appKey, "session_id", s.id);
    }

    /** The page the app's forgot-password screen opens: a form that records a reset request. */
    MockResponse resetPage(StubServer.Req r) {
        String message = "Enter the e-mail address of your account.";
        if (r.method.equals("POST")) {
            Store.Account a = store.accountByIdentifier(r.f("email"));
            if (a != null) {
                store.resetRequests.add(a.email);
            }
            message = a != null ? "We sent password reset instructions to " + a.email + "." : "No account uses that e-mail.";
        }
        String html = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>Reset password</title></head><body><h1>Reset password</h1><p id=\"message\">" + message
                + "</p><form method=\"post\"><input type=\"email\" name=\"email\" placeholder=\"E-mail\">"
                + "<button type=\"submit\">Send</button></form></body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
    }
}
