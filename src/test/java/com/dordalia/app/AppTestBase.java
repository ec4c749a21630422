/*
 * Starts one stub server in a static initializer and points the app's domain and scheme system
 * properties at it before any app code can read them. It also gives subclasses helpers to clear
 * the app's static state, drive Robolectric's main looper while network threads reply, seed
 * accounts and sign in through the add-account screen. resetAppSingletons runs both before and
 * after every test, so no session, HTTP client, encryptor, activity or websocket carries over
 * between tests in the same JVM. newUser must come before signIn, because signIn only presents
 * credentials the server already holds.
 */
package com.dordalia.app;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;

import com.dordalia.app.activities.add_account.AddAccountActivty;
import com.dordalia.app.libraries.accounts.AccountManagerHelper;
import com.dordalia.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

/**
 * Base of the job tests: one server replacement per test JVM (each test class runs in its own),
 * the app pointed at it through Config's settings, and the waits that Robolectric's paused main
 * looper needs while OkHttp answers on its own threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * newUser seeds every account with this password and signIn sends it as an extra, so the two
     * always match.
     */
    protected static final String PASSWORD = "secret-pass-1";
    protected static final StubServer server = new StubServer();

    static {
        // As on a device: Retrofit then delivers its callbacks on the main looper.
        System.setProperty("java.vm.name", "Dalvik");
        // A failure here is rethrown unchecked, which fails class initialisation, so every test in
        // the class errors instead of running with no server.
        try {
            server.start();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Read only after start(), from the running server, so the app talks to the loopback
        // address on the stub's port.
        System.setProperty("dordalia.domain", "127.0.0.1:" + server.port());
        // The app's scheme settings are swapped for plain http and ws, which is what these values
        // say the stub speaks.
        System.setProperty("dordalia.protocol.https", "http://");
        System.setProperty("dordalia.protocol.wss", "ws://");
    }

    /** Process-wide singletons of the app that a new process would start without. */
    @Before
    @After
    public void resetAppSingletons() throws Exception {
        // Fields are found by class and field name at run time, so renaming any of them breaks
        // this with NoSuchFieldException rather than at compile time.
        setStatic("com.dordalia.app.models.shared_preference.SessionHelper", "session_object", null);
        setStatic("com.dordalia.app.networks.retrofit.RetrofitBuilder", "client", null);
        setStatic("com.dordalia.app.libraries.zero_knowledge.Encryptor", "instance", null);
        setStatic("com.dordalia.app.activities.main.MainActivity", "activity", null);
        // The open socket is cancelled before its reference is dropped, so it cannot keep
        // delivering events into the next test.
        okhttp3.WebSocket socket = (okhttp3.WebSocket) getStatic("com.dordalia.app.networks.websocket.WebSocket", "websocket_client");
        if (socket != null) socket.cancel();
        setStatic("com.dordalia.app.networks.websocket.WebSocket", "websocket_client", null);
        ((java.util.List<?>) getStatic("com.dordalia.app.networks.websocket.WebSocket", "events")).clear();
        ((java.util.List<?>) getStatic("com.dordalia.app.networks.websocket.WebSocket", "messages")).clear();
    }

    /**
     * getDeclaredField finds only fields declared on that exact class, not inherited ones;
     * setAccessible lets private fields be read and written.
     */
    private static Field field(String cls, String name) throws Exception {
        Field f = Class.forName(cls).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static Object getStatic(String cls, String name) throws Exception {
        // The null receiver works because every field used here is static.
        return field(cls, name).get(null);
    }

    private static void setStatic(String cls, String name, Object value) throws Exception {
        field(cls, name).set(null, value);
    }

    /** Idles the main looper (and its delayed tasks up to a short step) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 20 seconds of wall-clock time; after it the test fails rather than
        // hanging.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Work that is already due runs before the first check, so a condition that already
            // holds returns without any sleep.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                // The real-time sleep gives OkHttp's threads a chance to post their callbacks to
                // the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // This also moves the looper clock 50 ms per round, so delayed posts come due; a post
            // delayed 200 ms runs after about four rounds.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** Lets time pass on the main looper, running what falls due, while other threads answer. */
    protected static void settle(long millis) {
        // Only tasks that are already due run; the looper clock is never advanced, so delayed
        // posts stay pending.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last idle catches whatever was posted during the final sleep.
        ShadowLooper.idleMainLooper();
    }

    /** A new SRP account on the server; returns its username. */
    protected static String newUser() throws Exception {
        String username = "user" + UUID.randomUUID().toString().substring(0, 8);
        server.seedAccount(username, username + "@mail.example", PASSWORD);
        return username;
    }

    /**
     * Signs in through AddAccountActivty's team-address step, as its first step hands on to it,
     * with the server's full URL as the team address; then makes the account current.
     */
    protected static void signIn(String username) {
        // The extras carry the credentials that the first sign-in step would otherwise hand on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAccountActivty.class)
                .putExtra("username_or_email", username)
                .putExtra("password", PASSWORD);
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are filled in.
        Activity step2 = Robolectric.buildActivity(AddAccountActivty.class, intent).setup().get();
        ((TextInputLayout) step2.findViewById(R.id.company_name)).getEditText().setText(server.url());
        step2.findViewById(R.id.next_step).performClick();
        // The screen finishing is the signal that sign-in went through; waitFor fails after 20
        // seconds if it never does.
        waitFor(step2::isFinishing);
        AccountManagerHelper helper = new AccountManagerHelper(RuntimeEnvironment.getApplication());
        // The first account of the sorted list is made current, which is the new one when it is
        // the only signed-in account.
        helper.switchAccount(helper.getAccountSorted().get(0));
    }
}
