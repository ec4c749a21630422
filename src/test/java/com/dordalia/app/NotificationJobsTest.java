package com.dordalia.app;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.libraries.accounts.AccountManagerHelper;
import com.dordalia.app.libraries.accounts.AccountProperties;
import com.dordalia.app.models.realm_objects.gcm.AppNotification;
import com.dordalia.app.services.GCM.GCMListenerService;
import com.dordalia.app.services.GCM.GCMRegistrationIntentService;
import com.dordalia.stubs.server.Store;
import com.google.android.gms.gcm.GcmReceiver;
import com.google.android.gms.iid.InstanceID;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.realm.Realm;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B33, B34, B35, B36, B41, B42, B44: push, timer notification, notification drawer, websocket, connectivity, downloads. */
public class NotificationJobsTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private int startId;

    /** The server's pushes reach the Play services stand-in on the main thread, as a broadcast would. */
    @Before
    public void deliverPushes() {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { System.out.println("DBG uncaught"); e.printStackTrace(System.out); });
        Handler main = new Handler(Looper.getMainLooper());
        server.setPushListener((token, data) -> main.post(() ->
                System.out.println("DBG push " + data + " -> " + GcmReceiver.deliver(app, app.getString(R.string.gcm_defaultSenderId), token, data))));
    }

    // ---- B35 ----

    @Test
    public void b35_mainRegistersThePushTokenForEveryAccount() throws Exception {
        String first = newUser(), second = newUser();
        signIn(first);
        signIn(second);
        Robolectric.buildActivity(MainActivity.class).setup();
        runStartedServices();

        String token = InstanceID.getInstance(app).getToken(app.getString(R.string.gcm_defaultSenderId), "GCM", null);
        AccountManagerHelper helper = new AccountManagerHelper(app);
        synchronized (server.store()) {
            for (String name : new String[]{first, second}) {
                Store.Account a = server.store().accountByIdentifier(name);
                assertTrue(a.gcmTokens.contains(token));
                assertEquals(token, helper.getDataFromAccount(helper.getAccount(a.id), AccountProperties.GCM_KEY));
            }
        }
    }

    // ---- B34 ----

    @Test
    public void b34_pushedMessageShowsSystemNotificationAndIsStored() throws Exception {
        String me = newUser(), owner = newUser();
        signIn(me);
        Robolectric.buildActivity(MainActivity.class).setup();
        runStartedServices();
        String ownerKey = server.login(owner);
        String project = api(ownerKey, "POST", "projects", "title", "Garden").getAsJsonObject("data").get("id").getAsString();
        api(ownerKey, "POST", "projects/" + project + "/membership", "email", me + "@mail.example", "role_id", "member");

        Notification n = waitForNotification();
        assertEquals("Dordalia (" + server.url() + " - " + me + "@mail.example)", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("1 notification", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(owner + " invited you to Garden\n", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        Realm realm = Realm.getDefaultInstance();
        List<AppNotification> stored = realm.where(AppNotification.class).equalTo("user_id", userId(me)).findAll();
        assertEquals(owner + " invited you to Garden", stored.get(0).getMessage());
        realm.close();
    }

    // ---- helpers ----

    private static String userId(String username) {
        synchronized (server.store()) {
            return server.store().accountByIdentifier(username).id;
        }
    }

    /** Another client of the server (e.g. the web app of another user) calling the API with a form. */
    private static JsonObject api(String appKey, String method, String path, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        RequestBody rb = method.equals("GET") ? null : body.build();
        Request request = new Request.Builder().url(server.url() + "api/v1/" + path).header("X-APP-KEY", appKey)
                .method(method, rb).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String text = response.body().string();
            assertTrue(text, response.isSuccessful());
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    /** Runs the services the app started, as Android would (a push's service runs until it has posted). */
    private void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            System.out.println("DBG service " + name + " " + intent.getExtras());
            if (name.equals(GCMRegistrationIntentService.class.getName())) {
                Robolectric.buildIntentService(GCMRegistrationIntentService.class, intent).create().handleIntent();
            } else if (name.equals(GCMListenerService.class.getName())) {
                Robolectric.buildService(GCMListenerService.class, intent).create().startCommand(0, ++startId);
            } else if (name.equals(com.dordalia.app.services.timelog.TimeLogPauseService.class.getName())) {
                Robolectric.buildService(com.dordalia.app.services.timelog.TimeLogPauseService.class, intent).create().startCommand(0, ++startId);
            }
        }
    }

    /** Delivers pushes and runs what they start until a notification is showing. */
    private Notification waitForNotification() {
        try { waitFor(() -> {
            runStartedServices();
            return !shadowOf(notifications).getAllNotifications().isEmpty();
        }); } catch (AssertionError e) { System.out.println("DBG nm " + shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications() + " realm " + Realm.getDefaultInstance().where(AppNotification.class).findAll().size() + " app same " + (app == RuntimeEnvironment.getApplication())); for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) { System.out.println("DBGT " + t.getKey()); for (StackTraceElement el : t.getValue()) System.out.println("   " + el); } throw e; }
        waitFor(() -> {
            runStartedServices();
            return !shadowOf(notifications).getAllNotifications().isEmpty();
        });
        return shadowOf(notifications).getAllNotifications().get(0);
    }
}
