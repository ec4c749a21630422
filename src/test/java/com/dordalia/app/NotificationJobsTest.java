package com.dordalia.app;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowNetworkInfo;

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
        Handler main = new Handler(Looper.getMainLooper());
        server.setPushListener((token, data) -> main.post(() ->
                GcmReceiver.deliver(app, app.getString(R.string.gcm_defaultSenderId), token, data)));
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
        refreshPushToken();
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

    // ---- B34 timer, B33 ----

    @Test
    public void b34_b33_timerStartedElsewhereShowsOngoingNotificationWhosePauseStopsIt() throws Exception {
        String me = newUser();
        refreshPushToken();
        signIn(me);
        Robolectric.buildActivity(MainActivity.class).setup();
        runStartedServices();
        String web = server.login(me);
        String[] ids = projectWithTask(web, "Home", "Paint the fence");
        api(web, "POST", "tasks/" + ids[2] + "/timelog");

        Notification n = waitForNotification();
        assertEquals("Time log started on Paint the fence", n.extras.getString(Notification.EXTRA_TITLE));
        android.widget.FrameLayout parent = new android.widget.FrameLayout(app);
        android.view.View shown = n.contentView.apply(app, parent);
        assertEquals("Paint the fence (" + server.url() + " - " + me + "@mail.example)",
                ((android.widget.TextView) shown.findViewById(R.id.title)).getText().toString());
        shown.findViewById(R.id.image_action).performClick();
        waitFor(() -> {
            runStartedServices();
            synchronized (server.store()) {
                return server.store().timelogs.values().iterator().next().stoppedAt != 0;
            }
        });
        settle(300);
        runStartedServices();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    // ---- B36 ----

    @Test
    public void b36_drawerListsPagesTakesNewerOnesAndClears() throws Exception {
        String me = newUser(), owner = newUser();
        String ownerKey = server.login(owner);
        for (int i = 1; i <= 21; i++) {
            api(ownerKey, "POST", "projects", "title", "P" + i, "invitees[]", me + "@mail.example");
        }
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.notification_menu_icon).performClick();
        RecyclerView list = main.findViewById(R.id.notification_rv);
        waitFor(() -> {
            main.getRightDrawer().computeScroll();
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 20;
        });
        assertEquals("21", ((TextView) main.findViewById(R.id.count)).getText().toString());
        assertEquals(owner + " invited you to P21", rowText(list, 0));

        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        api(ownerKey, "POST", "projects", "title", "P22", "invitees[]", me + "@mail.example");
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        list.scrollToPosition(0);
        settle(100);
        assertEquals(owner + " invited you to P22", rowText(list, 0));

        main.findViewById(R.id.notification_clear).performClick();
        waitFor(() -> main.findViewById(R.id.count_base).getVisibility() == View.GONE);
        synchronized (server.store()) {
            for (Store.Notice n : server.store().notices.values()) {
                assertTrue(!n.userId.equals(userId(me)) || n.seen);
            }
        }
    }

    // ---- B42 ----

    @Test
    public void b42_losingAndRegainingTheNetworkShowsInTitleAndCatchesUp() throws Exception {
        String me = newUser(), owner = newUser();
        String ownerKey = server.login(owner);
        api(ownerKey, "POST", "projects", "title", "Before", "invitees[]", me + "@mail.example");
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView list = main.findViewById(R.id.notification_rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> "Waiting for networks ....".contentEquals(main.getTitle()));
        api(ownerKey, "POST", "projects", "title", "While away", "invitees[]", me + "@mail.example");

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(50);
        assertEquals("Connecting ...", main.getTitle().toString());
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        waitFor(() -> main.getString(R.string.projects).contentEquals(main.getTitle()));
        assertEquals(owner + " invited you to While away", rowText(list, 0));
    }

    // ---- helpers ----

    private static String rowText(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.notification_text)).getText().toString();
    }

    /** A project of the key's user with one task, made by that user's other client: {project, list, task}. */
    private static String[] projectWithTask(String appKey, String title, String task) throws Exception {
        JsonObject p = api(appKey, "POST", "projects", "title", title).getAsJsonObject("data");
        String list = p.getAsJsonArray("sheets").get(0).getAsJsonObject().getAsJsonArray("task_lists").get(0)
                .getAsJsonObject().get("id").getAsString();
        String t = api(appKey, "POST", "tasks", "tasklist_id", list, "title", task).getAsJsonObject("data").get("id").getAsString();
        return new String[]{p.get("id").getAsString(), list, t};
    }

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

    /**
     * Play services' token refresh (as after install): the registration service stores the token in the session,
     * which sign-in then keeps in the account.
     */
    private void refreshPushToken() {
        Robolectric.buildService(com.dordalia.app.services.GCM.GCMInstanceIDListenerService.class).create().startCommand(0, ++startId);
        runStartedServices();
    }

    /** Runs the services the app started, as Android would (a push's service runs until it has posted). */
    private void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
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
        waitFor(() -> {
            runStartedServices();
            return !shadowOf(notifications).getAllNotifications().isEmpty();
        });
        return shadowOf(notifications).getAllNotifications().get(0);
    }
}
