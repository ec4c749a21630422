/*
 * Runs the app's push, timer-notification, notification-drawer, websocket, connectivity and
 * download jobs end to end against the stub server under Robolectric. Server-side changes are made
 * through api(), which acts as another client calling the HTTP API under its own key. The app
 * under test runs through MainActivity and the services it starts. deliverPushes() posts each
 * server push onto the main looper. Robolectric doesn't run started services itself, so
 * runStartedServices() takes each queued start intent and runs the matching service.
 * waitForNotification() and the tests' waits repeat that with a condition until
 * NotificationManager or the UI shows the expected result.
 */
package com.dordalia.app;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.activities.login.LoginActivity;
import com.dordalia.app.dialog.change_password.ChangePasswordDialog;
import com.dordalia.app.dialog.show_task.ShowTaskDialog;
import com.dordalia.app.fragments.project_show.ProjectShowFragment;
import com.dordalia.app.libraries.accounts.AccountManagerHelper;
import com.dordalia.app.libraries.accounts.AccountProperties;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.libraries.zero_knowledge.RSA.RSA;
import com.dordalia.app.models.realm_objects.gcm.AppNotification;
import com.dordalia.app.networks.websocket.WebSocket;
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
import org.robolectric.shadows.ShadowToast;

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

    /**
     * The app's NotificationManager; tests read what was posted to it through its Robolectric
     * shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Start ids handed to services. It rises across the test, so each startCommand gets a new one.
     */
    private int startId;
    /** The time log pause service that ran last. */
    private com.dordalia.app.services.timelog.TimeLogPauseService pause;

    /** The server's pushes reach the Play services stand-in on the main thread, as a broadcast would. */
    @Before
    public void deliverPushes() {
        // Each test starts with the server reachable, since several tests switch it off.
        server.setReachable(true);
        Handler main = new Handler(Looper.getMainLooper());
        // Pushes come from the server's thread; posting them to the main looper makes GcmReceiver
        // run on the main thread, where the waits drive it.
        server.setPushListener((token, data) -> main.post(() ->
                GcmReceiver.deliver(app, app.getString(R.string.gcm_defaultSenderId), token, data)));
    }

    // ---- B35 ----

    @Test
    public void b35_mainRegistersThePushTokenForEveryAccount() throws Exception {
        String first = newUser(), second = newUser();
        signIn(first);
        signIn(second);
        // MainActivity's setup queues the push registration service; runStartedServices runs it
        // for both signed-in accounts.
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
        // The owner acts through its own key; adding me as a member makes the server push an
        // invitation to my device.
        String ownerKey = server.login(owner);
        String project = api(ownerKey, "POST", "projects", "title", "Garden").getAsJsonObject("data").get("id").getAsString();
        api(ownerKey, "POST", "projects/" + project + "/membership", "email", me + "@mail.example", "role_id", "member");

        Notification n = waitForNotification();
        // The title names the server URL and the account's email, so it tells which account the
        // message is for. The text counts the messages, and the big text lists them one per line.
        assertEquals("Dordalia (" + server.url() + " - " + me + "@mail.example)", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("1 notification", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(owner + " invited you to Garden\n", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        Realm realm = Realm.getDefaultInstance();
        // The push is also kept in Realm under my user id.
        List<AppNotification> stored = realm.where(AppNotification.class).equalTo("user_id", userId(me)).findAll();
        assertEquals(owner + " invited you to Garden", stored.get(0).getMessage());
        realm.close();
    }

    @Test
    public void b34_tappingTheNotificationOfSeveralMessagesOpensTheDrawer() throws Exception {
        String me = newUser(), owner = newUser();
        signIn(me);
        Robolectric.buildActivity(MainActivity.class).setup();
        runStartedServices();
        String ownerKey = server.login(owner);
        // invitees[] adds me when the project is created; each creation pushes one invitation.
        api(ownerKey, "POST", "projects", "title", "Garden", "invitees[]", me + "@mail.example");
        waitForNotification();
        api(ownerKey, "POST", "projects", "title", "Orchard", "invitees[]", me + "@mail.example");
        // A later push starts the listener service again, so services are rerun inside the wait
        // until the text reads 2 notifications.
        waitFor(() -> {
            runStartedServices();
            return "2 notifications".contentEquals(shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
        });
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        // The big text lists the newest message first.
        assertEquals(owner + " invited you to Orchard\n" + owner + " invited you to Garden\n",
                n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        // Launching MainActivity with the notification's saved intent does what a tap would. With
        // several messages, the right drawer opens, and no stored notifications remain in Realm.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().visible().get();
        waitFor(() -> {
            main.getRightDrawer().computeScroll();
            return main.getRightDrawer().isDrawerOpen(android.view.Gravity.RIGHT);
        });
        Realm realm = Realm.getDefaultInstance();
        assertTrue(realm.where(AppNotification.class).findAll().isEmpty());
        realm.close();
    }

    @Test
    public void b34_tappingTheNotificationOfOneTaskMessageOrOfATimerOpensThatTask() throws Exception {
        String me = newUser(), other = newUser();
        signIn(me);
        Robolectric.buildActivity(MainActivity.class).setup();
        runStartedServices();
        String mine = server.login(me), theirs = server.login(other);
        // home is {project, list, task}. other joins so it can assign me a task, which pushes one
        // task message.
        String[] home = projectWithTask(mine, "Home", "Paint the fence");
        join(mine, theirs, home[0], other);
        api(theirs, "POST", "tasks", "tasklist_id", home[1], "title", "Fix the roof", "assigned_to", userId(me));
        Notification n = waitForNotification();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().visible().get();
        // A single task message opens ShowTaskDialog, which the app adds under the tag "sad".
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("sad") != null);
        ShowTaskDialog task = (ShowTaskDialog) main.getSupportFragmentManager().findFragmentByTag("sad");
        assertEquals(home[0], task.getArguments().getString(ShowTaskDialog.PROJECT_ID));
        waitFor(() -> task.getDialog() != null && hasText(task.getDialog().getWindow().getDecorView(), "Fix the roof"));

        // The running timer of an encrypted project's task, started elsewhere, opens that task, not the earlier one.
        String publicKey;
        synchronized (server.store()) {
            publicKey = server.store().accountByIdentifier(me).publicKey;
        }
        // Workshop is encrypted: the task title is AES-sealed with shop-key, and the project key
        // is RSA-sealed for my public key. The dialog can show the plain title only if the app
        // opened that key.
        String[] shop = projectWithTask(mine, "Workshop", AES.encrypt("shop-key", "Sand the table"),
                "membership_enc_key", RSA.encrypt(publicKey, "shop-key"));
        // Starting a timelog from my other client pushes a timer message, so two notifications are
        // expected: the task one and the timer one.
        api(mine, "POST", "tasks/" + shop[2] + "/timelog");

        waitFor(() -> {
            runStartedServices();
            return shadowOf(notifications).getAllNotifications().size() == 2;
        });
        // The timer notification is picked by its Time log title rather than by its position.
        Notification timerNotification = shadowOf(notifications).getAllNotifications().stream()
                .filter(shown -> shown.extras.getString(Notification.EXTRA_TITLE).startsWith("Time log")).findFirst().get();
        MainActivity timed = Robolectric.buildActivity(MainActivity.class, shadowOf(timerNotification.contentIntent).getSavedIntent()).setup().visible().get();
        waitFor(() -> timed.getSupportFragmentManager().findFragmentByTag("sad") != null);
        ShowTaskDialog timer = (ShowTaskDialog) timed.getSupportFragmentManager().findFragmentByTag("sad");
        assertEquals(shop[0], timer.getArguments().getString(ShowTaskDialog.PROJECT_ID));
        // The timer's intent carries both project and task ids, so it opens this task rather than
        // the one from the earlier notification.
        assertEquals(shop[2], timer.getArguments().getString(ShowTaskDialog.TASK_ID));
        waitFor(() -> timer.getDialog() != null && hasText(timer.getDialog().getWindow().getDecorView(), "Sand the table"));
    }

    @Test
    public void b34_withNotificationsSwitchedOffInSettingsPushIsOnlyStored() throws Exception {
        String me = newUser(), owner = newUser();
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        runStartedServices();
        // Opens the navigation drawer that holds Settings; computeScroll inside the wait advances
        // the drawer's slide until the item is shown.
        main.getRightDrawer().openDrawer(android.view.Gravity.LEFT);
        waitFor(() -> {
            main.getRightDrawer().computeScroll();
            return findText(main.getWindow().getDecorView(), main.getString(R.string.setting)) != null;
        });
        findText(main.getWindow().getDecorView(), main.getString(R.string.setting)).performClick();
        waitFor(() -> main.findViewById(R.id.setting_notification) != null);
        ((android.widget.CompoundButton) main.findViewById(R.id.setting_notification)).setChecked(false);

        api(server.login(owner), "POST", "projects", "title", "Garden", "invitees[]", me + "@mail.example");
        Realm realm = Realm.getDefaultInstance();
        // Waits until the push is stored, which proves it arrived. settle then gives a late
        // notification time to appear before the check that none did.
        waitFor(() -> {
            runStartedServices();
            return !realm.where(AppNotification.class).equalTo("user_id", userId(me)).findAll().isEmpty();
        });
        realm.close();
        settle(200);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    // ---- B34 timer, B33 ----

    @Test
    public void b34_b33_timerStartedElsewhereShowsOngoingNotificationWhosePauseStopsIt() throws Exception {
        String me = newUser();
        signIn(me);
        Robolectric.buildActivity(MainActivity.class).setup();
        runStartedServices();
        String web = server.login(me);
        String[] ids = projectWithTask(web, "Home", "Paint the fence");
        // A timer started from another client of the same user pushes a timer start to this
        // device.
        api(web, "POST", "tasks/" + ids[2] + "/timelog");

        Notification n = waitForNotification();
        assertEquals("Time log started on Paint the fence", n.extras.getString(Notification.EXTRA_TITLE));
        android.widget.FrameLayout parent = new android.widget.FrameLayout(app);
        // The custom contentView is inflated into a parent so its title can be read and its pause
        // button pressed as a user would.
        android.view.View shown = n.contentView.apply(app, parent);
        assertEquals("Paint the fence (" + server.url() + " - " + me + "@mail.example)",
                ((android.widget.TextView) shown.findViewById(R.id.title)).getText().toString());
        // The pause button starts TimeLogPauseService. Running it stops the timelog on the server,
        // which shows as a nonzero stoppedAt.
        shown.findViewById(R.id.image_action).performClick();
        waitFor(() -> {
            runStartedServices();
            synchronized (server.store()) {
                return server.store().timelogs.values().stream().filter(t -> t.taskId.equals(ids[2])).findFirst().get().stoppedAt != 0;
            }
        });
        // After the stop, the ongoing notification is cancelled and the pause service has stopped
        // itself.
        settle(300);
        runStartedServices();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(shadowOf(pause).isStoppedBySelf());

        // a pause that can't reach the server says so, and the service still ends
        api(web, "POST", "tasks/" + ids[2] + "/timelog");
        android.view.View again = waitForNotification().contentView.apply(app, parent);
        // Cleared so the wait sees the pause service started by this second click, not the first
        // one.
        pause = null;
        ShadowToast.reset();
        // With the server unreachable, the pause can't stop the timer. A network toast shows, the
        // service still stops itself, and the timelog stays open with stoppedAt 0.
        server.setReachable(false);
        again.findViewById(R.id.image_action).performClick();
        waitFor(() -> {
            runStartedServices();
            return pause != null && shadowOf(pause).isStoppedBySelf();
        });
        server.setReachable(true);
        assertEquals(app.getString(R.string.network_problem), ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            assertTrue(server.store().timelogs.values().stream().anyMatch(t -> t.taskId.equals(ids[2]) && t.stoppedAt == 0));
        }
    }

    // ---- B36 ----

    @Test
    public void b36_drawerListsPagesTakesNewerOnesAndClears() throws Exception {
        String me = newUser(), owner = newUser();
        String ownerKey = server.login(owner);
        // 21 invitations made before sign-in. The drawer's first page shows 20 rows while the
        // badge counts all 21, with the newest, P21, on top.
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

        // Scrolling to the end loads the next page, which holds the one remaining row.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        // A push that arrives while the drawer is showing is added on top: 22 rows with P22 first.
        api(ownerKey, "POST", "projects", "title", "P22", "invitees[]", me + "@mail.example");
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        list.scrollToPosition(0);
        // A row can be read only once its view holder is bound, so the wait checks
        // findViewHolderForAdapterPosition before rowText.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null && (owner + " invited you to P22").equals(rowText(list, 0)));
        assertEquals(owner + " invited you to P22", rowText(list, 0));

        // Clear hides the count badge, and afterwards every notice of this user is marked seen on
        // the server; other users' notices aren't checked.
        main.findViewById(R.id.notification_clear).performClick();
        waitFor(() -> main.findViewById(R.id.count_base).getVisibility() == View.GONE);
        synchronized (server.store()) {
            for (Store.Notice n : server.store().notices.values()) {
                assertTrue(!n.userId.equals(userId(me)) || n.seen);
            }
        }
    }

    @Test
    public void b36_tappingNotificationsApprovesKeyRequestsAndOpensProjectOrTask() throws Exception {
        String me = newUser(), other = newUser();
        String mine = server.login(me), theirs = server.login(other);
        String[] home = projectWithTask(mine, "Home", "Paint the fence");
        // other joins home and assigns me a task, then invites me to Shed. Vault is encrypted and
        // other joins it without a key, which leaves me a key request to approve.
        join(mine, theirs, home[0], other);
        api(theirs, "POST", "tasks", "tasklist_id", home[1], "title", "Fix the roof", "assigned_to", userId(me));
        String shed = api(theirs, "POST", "projects", "title", "Shed", "invitees[]", me + "@mail.example")
                .getAsJsonObject("data").get("id").getAsString();
        String publicKey;
        synchronized (server.store()) {
            publicKey = server.store().accountByIdentifier(me).publicKey;
        }
        String vault = api(mine, "POST", "projects", "title", "Vault", "membership_enc_key", RSA.encrypt(publicKey, "vault-key"))
                .getAsJsonObject("data").get("id").getAsString();
        join(mine, theirs, vault, other);
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.notification_menu_icon).performClick();
        RecyclerView list = main.findViewById(R.id.notification_rv);
        waitFor(() -> {
            main.getRightDrawer().computeScroll();
            // Three rows, newest first: the key request, the Shed invitation, then the task
            // assignment; the clicks below follow that order.
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
        });

        // Approving seals vault-key for other. Opening other's private key with the shared test
        // password and then the sealed key gives vault-key back.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> {
            synchronized (server.store()) {
                return server.store().projects.get(vault).members.get(userId(other)).encKey != null;
            }
        });
        synchronized (server.store()) {
            assertEquals("vault-key", RSA.decrypt(AES.decrypt(PASSWORD, server.store().accountByIdentifier(other).privateKey),
                    server.store().projects.get(vault).members.get(userId(other)).encKey));
        }

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ProjectShowFragment));
        // Keeps the last ProjectShowFragment in the manager's fragment list.
        ProjectShowFragment opened = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            opened = f instanceof ProjectShowFragment ? (ProjectShowFragment) f : opened;
        }
        assertEquals(shed, opened.getArguments().getString(ProjectShowFragment.ID_KEY));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("sad") != null);
        ShowTaskDialog task = (ShowTaskDialog) main.getSupportFragmentManager().findFragmentByTag("sad");
        assertEquals(home[0], task.getArguments().getString(ShowTaskDialog.PROJECT_ID));
        waitFor(() -> task.getDialog() != null && hasText(task.getDialog().getWindow().getDecorView(), "Fix the roof"));
    }

    @Test
    public void b36_srpNoticeOpensTheChangePasswordDialog() throws Exception {
        // me takes owner's name after its first four characters and is seeded as a legacy account,
        // so joining the encrypted project first needs a password change.
        String owner = newUser(), me = "legacy" + owner.substring(4);
        server.seedLegacyAccount(me, me + "@mail.example", PASSWORD);
        String publicKey;
        synchronized (server.store()) {
            publicKey = server.store().accountByIdentifier(owner).publicKey;
        }
        api(server.login(owner), "POST", "projects", "title", "Vault", "membership_enc_key", RSA.encrypt(publicKey, "vault-key"),
                "invitees[]", me + "@mail.example");
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.notification_menu_icon).performClick();
        RecyclerView list = main.findViewById(R.id.notification_rv);
        waitFor(() -> {
            main.getRightDrawer().computeScroll();
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        // The top row is the notice asking me to change the password to join Vault.
        assertEquals("Change your password to join the encrypted project Vault", rowText(list, 0));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The dialog is added under LoginActivity.TAG with SRP_MIGRATION set in its arguments.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(LoginActivity.TAG) instanceof ChangePasswordDialog);
        android.support.v4.app.Fragment dialog = main.getSupportFragmentManager().findFragmentByTag(LoginActivity.TAG);
        assertTrue(dialog instanceof ChangePasswordDialog);
        assertTrue(dialog.getArguments().getBoolean(ChangePasswordDialog.SRP_MIGRATION));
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
        // One invitation before the network is lost, as the baseline row count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Making the server unreachable alone switches the title to Connecting ...
        server.setReachable(false);
        waitFor(() -> "Connecting ...".contentEquals(main.getTitle()));
        // No active network plus the connectivity broadcast should turn the title to Waiting for
        // networks ....; settle gives that time to show.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(1500);
        assertEquals("Waiting for networks ....", main.getTitle().toString());
        server.setReachable(true);
        // An invitation made while the app has no network. After the connected broadcast the app
        // must catch up: 2 rows with this one on top, and the title back to Projects.
        api(ownerKey, "POST", "projects", "title", "While away", "invitees[]", me + "@mail.example");

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        waitFor(() -> main.getString(R.string.projects).contentEquals(main.getTitle()));
        assertEquals(owner + " invited you to While away", rowText(list, 0));
    }

    // ---- B41 ----

    @Test
    public void b41_websocketAuthenticatesReconnectsAndListensToTheOpenProject() throws Exception {
        String me = newUser();
        signIn(me);
        String web = server.login(me);
        String[] ids = projectWithTask(web, "Home", "Paint the fence");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View screen = main.getWindow().getDecorView();
        // Exactly one socket for the user once the main screen lists its project.
        waitFor(() -> server.sockets(userId(me)) == 1 && hasText(screen, "Home"));
        // A project created elsewhere reaches the list through the socket, without a refresh.
        api(web, "POST", "projects", "title", "Garage");
        waitFor(() -> hasText(screen, "Garage"));

        // Dropping the server shows Connecting .... Once the server is back, the socket
        // reconnects, exactly one stays open, and the title returns to Projects.
        server.setReachable(false);
        waitFor(() -> "Connecting ...".contentEquals(main.getTitle()));
        server.setReachable(true);
        waitFor(() -> server.sockets(userId(me)) == 1 && main.getString(R.string.projects).contentEquals(main.getTitle()));
        api(web, "POST", "projects", "title", "Attic");
        waitFor(() -> hasText(screen, "Attic"));

        ProjectShowFragment project = new ProjectShowFragment();
        Bundle args = new Bundle();
        args.putString(ProjectShowFragment.ID_KEY, ids[0]);
        args.putString(ProjectShowFragment.TITLE_KEY, "Home");
        project.setArguments(args);
        // Opening the project must make the app ask the server to listen on it; a task created
        // elsewhere then shows on screen.
        MainActivity.setChildFragmentIn(project, "Home");
        waitFor(() -> server.listening(ids[0]) == 1);
        api(web, "POST", "tasks", "tasklist_id", ids[1], "title", "Mow the lawn");
        waitFor(() -> hasText(screen, "Mow the lawn"));

        // a listen asked for while the socket isn't open is sent once it is
        String shed = projectWithTask(web, "Shed", "Oil the hinges")[0];
        server.setReachable(false);
        waitFor(() -> "Connecting ...".contentEquals(main.getTitle()));
        // With the socket down, the listen on Shed is asked for and the socket is then
        // disconnected. The server must still see that listen after the app reconnects on its own.
        WebSocket.getInstance(app, "0");
        WebSocket.listenProject(shed, "0");
        settle(300);
        WebSocket.disconnectWebsocket();
        server.setReachable(true);
        waitFor(() -> server.sockets(userId(me)) == 1 && main.getString(R.string.projects).contentEquals(main.getTitle()));
        api(web, "POST", "projects", "title", "Loft");
        waitFor(() -> server.listening(shed) == 1);
    }

    // ---- B44 ----

    @Test
    public void b44_attachmentDownloadsWithProgressThenOffersToOpenTheFile() throws Exception {
        String me = newUser();
        signIn(me);
        String web = server.login(me);
        String[] ids = projectWithTask(web, "Home", "Paint the fence");
        // api() sends the attachments path as a multipart upload of a text file; the file is then
        // attached to the task.
        String fileId = api(web, "POST", "attachments", "file", "notes.txt").getAsJsonObject("data").get("id").getAsString();
        api(web, "POST", "tasks/" + ids[2] + "/attachments", "file_id", fileId);
        // Storage permissions are granted up front, so the download runs without a prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();

        ShowTaskDialog task = ShowTaskDialog.newInstance();
        Bundle args = new Bundle();
        args.putString(ShowTaskDialog.PROJECT_ID, ids[0]);
        args.putString(ShowTaskDialog.TASK_ID, ids[2]);
        task.setArguments(args);
        task.show(main.getSupportFragmentManager(), "task");
        waitFor(() -> task.getDialog() != null && findText(task.getDialog().getWindow().getDecorView(), "notes.txt") != null);
        View row = findText(task.getDialog().getWindow().getDecorView(), "notes.txt");
        // Climbs from the file name's text view to its attachment row, whose click starts the
        // download.
        while (row.getId() != R.id.attachment_base) {
            row = (View) row.getParent();
        }
        row.performClick();

        // One main-looper task at a time, so the progress notification is seen before the download ends.
        Notification progress = null;
        // Runs at most one main-looper task per pass, for up to 20 seconds, and after each pass
        // looks for a notification whose progress is above zero.
        for (long end = System.currentTimeMillis() + 20000; progress == null && System.currentTimeMillis() < end; Thread.sleep(1)) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                progress = n.extras.getInt(Notification.EXTRA_PROGRESS) > 0 ? n : progress;
            }
        }
        // Progress counts to 100. The finished notification then offers a view intent for a
        // text/plain file shared through the app's provider authority.
        assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        Notification done = waitFor("Download finished, tap to open");
        assertEquals("notes.txt", done.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
        assertEquals("com.dordalia.app.provider", open.getData().getAuthority());
        // The file is saved in external storage as the file id, an underscore and the name,
        // holding the uploaded content.
        java.io.File file = new java.io.File(android.os.Environment.getExternalStorageDirectory(), fileId + "_notes.txt");
        assertEquals("hello notes", new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    /** Idles until a notification with this text shows. */
    private Notification waitFor(String text) {
        // A one-slot array lets the lambda record the match; when several match, the last one
        // checked wins.
        Notification[] found = new Notification[1];
        waitFor(() -> {
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                // Notifications without text are skipped, which also keeps contentEquals from
                // being handed null.
                if (n.extras.getCharSequence(Notification.EXTRA_TEXT) != null && text.contentEquals(n.extras.getCharSequence(Notification.EXTRA_TEXT))) {
                    found[0] = n;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Depth-first search that returns the first match in child order. A TextView counts only if
     * its text matches exactly and it is shown, so hidden copies are passed over.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        return findText(view, text) != null;
    }

    /** The member's invitation to the project, accepted by that member's client. */
    private static void join(String ownerKey, String memberKey, String project, String member) throws Exception {
        // The owner adds the member by email, then the member's own client accepts with a PUT.
        api(ownerKey, "POST", "projects/" + project + "/membership", "email", member + "@mail.example", "role_id", "member");
        api(memberKey, "PUT", "projects/" + project + "/membership");
    }

    private static String rowText(RecyclerView list, int position) {
        // Only positions with a bound view holder can be read this way.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.notification_text)).getText().toString();
    }

    /** A project of the key's user with one task, made by that user's other client: {project, list, task}; more
     *  is further form fields of the project (a membership_enc_key makes it encrypted). */
    private static String[] projectWithTask(String appKey, String title, String task, String... more) throws Exception {
        // Builds the form as name and value pairs, title first: more = {membership_enc_key, k}
        // with title Home gives {title, Home, membership_enc_key, k}.
        String[] form = new String[2 + more.length];
        form[0] = "title";
        form[1] = title;
        System.arraycopy(more, 0, form, 2, more.length);
        JsonObject p = api(appKey, "POST", "projects", form).getAsJsonObject("data");
        String list = p.getAsJsonArray("sheets").get(0).getAsJsonObject().getAsJsonArray("task_lists").get(0)
                .getAsJsonObject().get("id").getAsString();
        String t = api(appKey, "POST", "tasks", "tasklist_id", list, "title", task).getAsJsonObject("data").get("id").getAsString();
        return new String[]{p.get("id").getAsString(), list, t};
    }

    private static String userId(String username) {
        // Read under the store's lock, as the server's threads share it.
        synchronized (server.store()) {
            return server.store().accountByIdentifier(username).id;
        }
    }

    /** Another client of the server (e.g. the web app of another user) calling the API with a form. */
    private static JsonObject api(String appKey, String method, String path, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // form is read as name and value pairs, so it must have an even length.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // A GET is sent without a body.
        RequestBody rb = method.equals("GET") ? null : body.build();
        // The attachments path becomes a multipart upload: form[1] is the file name, and the
        // content is always hello notes, which the download test reads back.
        if (path.equals("attachments")) {
            rb = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM).addFormDataPart("file", form[1],
                    RequestBody.create(okhttp3.MediaType.get("text/plain"), "hello notes")).build();
        }
        Request request = new Request.Builder().url(server.url() + "api/v1/" + path).header("X-APP-KEY", appKey)
                .method(method, rb).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String text = response.body().string();
            // A failed reply fails the test with the reply's body as the message.
            assertTrue(text, response.isSuccessful());
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    /** Runs the services the app started, as Android would (a push's service runs until it has posted). */
    private void runStartedServices() {
        Intent intent;
        // Drains the queue of started-service intents; intents for services not named here are
        // taken and ignored.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (name.equals(GCMRegistrationIntentService.class.getName())) {
                // The registration service is an IntentService and is run by handleIntent. The
                // listener and pause services are plain services, each given a fresh start id.
                Robolectric.buildIntentService(GCMRegistrationIntentService.class, intent).create().handleIntent();
            } else if (name.equals(GCMListenerService.class.getName())) {
                Robolectric.buildService(GCMListenerService.class, intent).create().startCommand(0, ++startId);
            } else if (name.equals(com.dordalia.app.services.timelog.TimeLogPauseService.class.getName())) {
                // The pause service is kept in pause so tests can check that it stopped itself.
                pause = Robolectric.buildService(com.dordalia.app.services.timelog.TimeLogPauseService.class, intent).create().startCommand(0, ++startId).get();
            }
        }
    }

    /** Delivers pushes and runs what they start until a notification is showing. */
    private Notification waitForNotification() {
        // Services are rerun inside the wait, because a push can arrive after an earlier pass has
        // run.
        waitFor(() -> {
            runStartedServices();
            return !shadowOf(notifications).getAllNotifications().isEmpty();
        });
        return shadowOf(notifications).getAllNotifications().get(0);
    }
}
