/*
 * Robolectric tests that drive the app's main screen against a stub server. The static helpers act
 * as a second client that calls the server's REST API directly to create, invite, accept, leave or
 * close projects. The tests then wait until the running MainActivity shows the change, either
 * after a reload or from a websocket event, and check both the views and the server's store. Every
 * test signs in first, then builds the activity with main(), then takes the project list with
 * list(main) before reading cards. Helpers find views by walking the view tree and reach private
 * MainActivity fields by reflection.
 */
package com.dordalia.app;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dordalia.app.activities.add_account.AddAccountActivty;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.activities.search_projectlist.SearchProjectlist;
import com.dordalia.app.activities.switch_account.SwitchAccount;
import com.dordalia.app.application.App;
import com.dordalia.app.dialog.add_new_member.AddNewMember;
import com.dordalia.app.dialog.encryption_document.EncryptionDoc;
import com.dordalia.app.dialog.new_project.NewProjectDialog;
import com.dordalia.app.fragments.close_projectlist.CloseProjectlistFragment;
import com.dordalia.app.fragments.profile.ProfileFragment;
import com.dordalia.app.fragments.project_show.ProjectShowFragment;
import com.dordalia.app.fragments.projectlist.ProjectlistFragment;
import com.dordalia.app.fragments.setting.SettingFragment;
import com.dordalia.app.libraries.accounts.AccountManagerHelper;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.libraries.zero_knowledge.RSA.RSA;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistData;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistDataEach;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.NetworkListener;
import com.dordalia.stubs.server.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B7–B11, B16, B17, B20: main screen, project lists and their live updates, invitations, new project, invite, close, search. */
public class ProjectJobsTest extends AppTestBase {

    /**
     * One client serves every direct call in these tests, so its connection pool is shared across
     * tests.
     */
    private static final OkHttpClient http = new OkHttpClient();

    /** A call straight to the server as another client (app key from server.login); returns the reply's data. */
    private static JsonObject api(String appKey, String method, String path, JsonObject body) throws Exception {
        // OkHttp rejects a body on GET and requires one on POST and PUT, so a call without JSON
        // sends no body for GET and an empty byte array with no media type otherwise.
        RequestBody rb = body == null ? (method.equals("GET") ? null : RequestBody.create(null, new byte[0]))
                : RequestBody.create(MediaType.parse("application/json"), body.toString());
        // The path is joined after "api/v1/" on the stub server's base URL, so
        // "projects/42/membership" becomes a call on that resource; X-APP-KEY identifies which
        // signed-in user makes the call.
        Request request = new Request.Builder().url(server.url() + "api/v1/" + path).header("X-APP-KEY", appKey).method(method, rb).build();
        // Try-with-resources closes the response so its connection returns to the shared pool even
        // when the assertion below throws.
        try (okhttp3.Response response = http.newCall(request).execute()) {
            // The body is parsed before the status check so that a failing assertion prints the
            // server's reply as its message.
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertTrue(reply.toString(), response.isSuccessful());
            // When "data" holds an object, that object is returned; for any other JSON value of
            // "data" the caller gets the whole reply.
            return reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : reply;
        }
    }

    private static JsonObject json(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    /** A plain project made by the holder of appKey; returns its id. */
    private static String project(String appKey, String title) throws Exception {
        // Reads "id" from the unwrapped data object of the creation reply.
        return api(appKey, "POST", "projects", json("title", title)).get("id").getAsString();
    }

    /**
     * Posts a membership with the invitee's email and role; the tests later find the invitee in
     * the project's members with pending set.
     */
    private static void invite(String appKey, String projectId, String email, String role) throws Exception {
        api(appKey, "POST", "projects/" + projectId + "/membership", json("email", email, "role_id", role));
    }

    /**
     * Locks on the store object while reading, because the stub server changes the same maps from
     * its own threads; returns null for an unknown id.
     */
    private static Store.Project stored(String projectId) {
        synchronized (server.store()) {
            return server.store().projects.get(projectId);
        }
    }

    /**
     * The session of whichever account is current, so it changes when a test switches accounts.
     */
    private static Session session() {
        return SessionHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * setup() runs create, start and resume; the wait holds until the private search_menu field is
     * set, which callers later click.
     */
    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> field(main, "search_menu") != null);
        return main;
    }

    /** The only project the signed-in user made. */
    private static Store.Project own() {
        // Scans every stored project under the store's lock and returns the first whose creator is
        // the current session's user; callers already hold the same lock, which Java lets them
        // take again.
        synchronized (server.store()) {
            for (Store.Project p : server.store().projects.values())
                if (p.createdBy.equals(session().getUser_id())) return p;
        }
        return null;
    }

    /**
     * Looks only at the activity's own fragments, not at child fragments, and returns the first of
     * the given class or null.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** Every shown TextView with exactly this text under root. */
    private static View text(View root, String value) {
        // Depth-first search that returns the first matching view, not all of them; contentEquals
        // compares the characters of any CharSequence, and isShown also requires every ancestor to
        // be visible.
        if (root instanceof TextView && value.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), value);
                if (found != null) return found;
            }
        return null;
    }

    /** The titles of the project cards the list shows. */
    private static List<String> cards(View root) {
        // Only the RecyclerView's laid-out children are read, so titles of items scrolled off
        // screen are not included; the order is the on-screen order.
        RecyclerView rv = root.findViewById(R.id.projectlist_rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.title)).getText().toString());
        return out;
    }

    /**
     * Returns the card's root item view, so callers can find its buttons, such as accept, reject
     * or project_cv, inside it; null if no shown card has that title.
     */
    private static View card(View root, String title) {
        RecyclerView rv = root.findViewById(R.id.projectlist_rv);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (title.equals(((TextView) rv.getChildAt(i).findViewById(R.id.title)).getText().toString())) return rv.getChildAt(i);
        return null;
    }

    /**
     * Checks the drawer entries, the header's user line and email, the feedback mail, the
     * invitation badge and the title shown while reconnecting.
     */
    @Test
    public void b7_mainScreenDrawerHeaderFeedbackBadgeAndConnectingTitle() throws Exception {
        String user = newUser();
        signIn(user);
        MainActivity main = main();
        View root = main.getWindow().getDecorView();
        // Animation is off, so the drawer's views are laid out and shown without waiting.
        main.getRightDrawer().openDrawer(android.view.Gravity.LEFT, false);
        // The header shows the user name followed by the server URL in brackets; the wait covers
        // the profile data arriving from the server.
        waitFor(() -> text(root, user + " (" + server.url() + ")") != null && text(root, user + "@mail.example") != null);
        for (int id : new int[]{R.string.projects, R.string.profile, R.string.closed_projects, R.string.setting, R.string.sendfeedback})
            assertNotNull(main.getString(id), text(root, main.getString(id)));
        assertNotNull(text(root, user + " (" + server.url() + ")"));
        assertNotNull(text(root, user + "@mail.example"));

        text(root, main.getString(R.string.profile)).performClick();
        waitFor(() -> fragment(main, ProfileFragment.class) != null);
        assertNotNull(fragment(main, ProfileFragment.class));
        text(root, main.getString(R.string.setting)).performClick();
        waitFor(() -> fragment(main, SettingFragment.class) != null);
        assertNotNull(fragment(main, SettingFragment.class));
        text(root, main.getString(R.string.closed_projects)).performClick();
        waitFor(() -> fragment(main, CloseProjectlistFragment.class) != null);
        assertNotNull(fragment(main, CloseProjectlistFragment.class));
        // The last drawer entry chosen sets the activity title, which the reconnect check below
        // expects to see again.
        assertEquals(main.getString(R.string.closed_projects), main.getTitle().toString());

        text(root, main.getString(R.string.sendfeedback)).performClick();
        // The feedback tap starts a chooser; the mail intent itself is the chooser's EXTRA_INTENT.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // For a mailto URI the scheme-specific part is the bare address.
        assertEquals(main.getString(R.string.support_email), mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("2.4.5(20405) LTR"));

        // an invitation from another user reaches the bell through the websocket
        String other = newUser();
        String otherKey = server.login(other);
        // Invites this user to a project made by another account, so the event reaches the running
        // app only through its websocket.
        invite(otherKey, project(otherKey, "Shared"), user + "@mail.example", "member");
        TextView count = main.findViewById(R.id.count);
        waitFor(() -> main.findViewById(R.id.count_base).getVisibility() == View.VISIBLE);
        // The badge text carries a space on each side of the count.
        assertEquals(" 1 ", count.getText().toString());

        // Reporting WIFI puts the "Connecting ..." title up at once, with no wait, until the
        // server answers.
        App.networkStatus(NetworkListener.WIFI);
        assertEquals("Connecting ...", main.getTitle().toString());
        // the server answers, the list reloads and the socket opens again
        waitFor(() -> main.getString(R.string.closed_projects).equals(main.getTitle().toString()));
    }

    /** The member's own second client (another session of the same user). */
    private static void accept(String appKey, String projectId) throws Exception {
        // A PUT with no body on the membership accepts the invitation for the holder of appKey.
        api(appKey, "PUT", "projects/" + projectId + "/membership", null);
    }

    private static ProjectlistFragment list(MainActivity main) {
        // The list fragment exists once main() returns, but its view may not yet, so the wait
        // guards the getView() calls callers make.
        ProjectlistFragment list = fragment(main, ProjectlistFragment.class);
        waitFor(() -> list.getView() != null);
        return list;
    }

    /** Opens a card of the list as the user taps it; waits until the project's menu is built. */
    private static void open(MainActivity main, ProjectlistFragment list, String title, String pid) {
        // Waits for the card, because the project list may still be loading.
        waitFor(() -> card(list.getView(), title) != null);
        card(list.getView(), title).findViewById(R.id.project_cv).performClick();
        // project_id is set when the project opens, and the popup menu is built after it; moreMenu
        // needs both.
        waitFor(() -> pid.equals(main.project_id) && popup(main) != null);
    }

    /** The open project screen has its sheets from the server. */
    private static boolean fetched(MainActivity main) {
        // The sheet layout turns visible only once the project's sheets have arrived, which is
        // what callers wait for before checking the title.
        Fragment show = fragment(main, ProjectShowFragment.class);
        return show != null && show.getView() != null && show.getView().findViewById(R.id.sheet_layout).getVisibility() == View.VISIBLE;
    }

    private static Object field(MainActivity main, String name) {
        try {
            // getDeclaredField sees only fields declared in MainActivity itself, not in its
            // superclasses.
            java.lang.reflect.Field f = MainActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(main);
        } catch (ReflectiveOperationException e) {
            // A missing field becomes an AssertionError, so the test fails with the reflection
            // error as its cause.
            throw new AssertionError(e);
        }
    }

    private static PopupMenu popup(MainActivity main) {
        // The project's popup menu, held in a private field; it stays null until a project has
        // opened.
        return (PopupMenu) field(main, "more_menu_dialog");
    }

    /** Taps the toolbar's "more" button and returns which project menu items it offers. */
    private static List<String> moreMenu(MainActivity main) {
        // more_menu_project is a static field of MainActivity, so it refers to the menu item of
        // the latest built activity.
        MainActivity.more_menu_project.getActionView().findViewById(R.id.more_options_image_button).performClick();
        List<String> out = new ArrayList<>();
        android.view.Menu menu = popup(main).getMenu();
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).isVisible()) out.add(main.getResources().getResourceEntryName(menu.getItem(i).getItemId()));
        return out;
    }

    /**
     * An owner's project offers add member and close; a project joined as a plain member hides
     * both but still offers time logs.
     */
    @Test
    public void b7_projectMenuFollowsRole() throws Exception {
        String user = newUser(), other = newUser(), otherKey = server.login(other);
        signIn(user);
        String mine = project(server.login(user), "Mine");
        String theirs = project(otherKey, "Theirs");
        invite(otherKey, theirs, user + "@mail.example", "member");
        // The invitation is accepted through the server before the app starts, so "Theirs" loads
        // as a full membership rather than a pending card.
        accept(server.login(user), theirs);
        MainActivity main = main();
        ProjectlistFragment list = list(main);

        open(main, list, "Mine", mine);
        assertTrue(moreMenu(main).containsAll(Arrays.asList("item_add_member", "item_close_project", "item_archived_tasks", "item_timelogs")));
        main.onBackPressed();
        // Going back replaces the project screen with a new list fragment, so list(main) is taken
        // again rather than reusing the old one.
        settle(300);
        open(main, list(main), "Theirs", theirs);
        List<String> items = moreMenu(main);
        assertFalse(items.contains("item_add_member"));
        assertFalse(items.contains("item_close_project"));
        assertTrue(items.contains("item_timelogs"));
    }

    /**
     * Covers an empty list, a manual refresh, and the live events for creation, invitation,
     * acceptance, leaving and closing.
     */
    @Test
    public void b8_openListRefreshAndLiveUpdates() throws Exception {
        String user = newUser(), other = newUser(), otherKey = server.login(other);
        signIn(user);
        String mineKey = server.login(user);
        MainActivity main = main();
        View root = list(main).getView();
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipe);
        waitFor(() -> !swipe.isRefreshing());
        // An account with no projects shows no cards and keeps the new-project button visible.
        assertTrue(cards(root).isEmpty());
        assertEquals(View.VISIBLE, root.findViewById(R.id.new_project).getVisibility());

        // made by this device without an event: only a pull to refresh shows it
        Request quiet = new Request.Builder().url(server.url() + "api/v1/projects").header("X-APP-KEY", session().getApp_key())
                .header("X-TS-SOCKET-SESSION", App.getWebsokcet_session())
                .post(RequestBody.create(MediaType.parse("application/json"), json("title", "Quiet").toString())).build();
        // Sending this device's websocket session id along with the request keeps the creation
        // from coming back as an event, which the assertion below checks.
        http.newCall(quiet).execute().close();
        settle(300);
        assertFalse(cards(root).contains("Quiet"));
        // The refresh listener is a private field of SwipeRefreshLayout; calling it runs the
        // list's reload as a pull-down would, without a touch gesture.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> cards(root).contains("Quiet"));

        // Made with this user's key but without the socket header, so this creation reaches the
        // list as a live event.
        String live = project(mineKey, "Live");
        waitFor(() -> cards(root).contains("Live"));
        String invited = project(otherKey, "Invited"), rejected = project(otherKey, "Rejected");
        invite(otherKey, invited, user + "@mail.example", "member");
        waitFor(() -> cards(root).contains("Invited"));
        invite(otherKey, rejected, user + "@mail.example", "member");
        waitFor(() -> cards(root).contains("Rejected"));
        // A card for an invitation not yet accepted shows the pending marker.
        assertEquals(View.VISIBLE, card(root, "Invited").findViewById(R.id.is_pendding).getVisibility());

        // Accepting with the user's own key, as another session would, clears the pending marker
        // through the event alone.
        accept(mineKey, invited);
        waitFor(() -> card(root, "Invited").findViewById(R.id.is_pendding).getVisibility() == View.GONE);
        // A DELETE on the membership drops this user from the project, so its card leaves the
        // list; it works on a pending invitation as well as on an accepted one.
        api(mineKey, "DELETE", "projects/" + rejected + "/membership", null);
        waitFor(() -> !cards(root).contains("Rejected"));
        api(mineKey, "DELETE", "projects/" + invited + "/membership", null);
        waitFor(() -> !cards(root).contains("Invited"));
        // DELETE on "close" closes the project, which also takes it out of the open list.
        api(mineKey, "DELETE", "projects/" + live + "/close", null);
        waitFor(() -> !cards(root).contains("Live"));
        // Of everything made or joined, only the quietly made project should remain.
        assertEquals(Collections.singletonList("Quiet"), cards(root));
    }

    /**
     * With two accounts on the device, a project event reaches only the current account's list and
     * shows there once, and search finds it.
     */
    @Test
    public void b6_b8_b20_liveProjectShowsOnceInTheCurrentAccountsListAndIsFound() throws Exception {
        String first = newUser(), second = newUser();
        signIn(first);
        signIn(second);
        String firstId, secondId;
        synchronized (server.store()) {
            firstId = server.store().accountByIdentifier(first).id;
            secondId = server.store().accountByIdentifier(second).id;
        }
        AccountManagerHelper helper = new AccountManagerHelper(RuntimeEnvironment.getApplication());
        // Switches before building the activity so the session and the list belong to the first
        // account.
        helper.switchAccount(helper.getAccount(firstId));
        Realm realm = Realm.getDefaultInstance();
        org.robolectric.android.controller.ActivityController<MainActivity> firstMain = Robolectric.buildActivity(MainActivity.class).setup();
        // One ProjectlistData row for the first account shows its list load has been stored in
        // Realm.
        waitFor(() -> realm.where(ProjectlistData.class).equalTo("user_id", firstId).findAll().size() == 1);
        // The first account's activity is torn down, so only one MainActivity is live once the
        // account changes.
        firstMain.pause().stop().destroy();
        helper.switchAccount(helper.getAccount(secondId));
        String bird = project(server.login(second), "Bird census");
        // The switch screen starts MainActivity itself; that started intent is used to build the
        // next activity.
        SwitchAccount switcher = Robolectric.buildActivity(SwitchAccount.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(switcher).getNextStartedActivity()).setup().get();
        View root = main.getWindow().getDecorView();
        ProjectlistFragment list = list(main);
        waitFor(() -> cards(list.getView()).contains("Bird census"));

        // leave the list and come back from the drawer
        main.getRightDrawer().openDrawer(android.view.Gravity.LEFT, false);
        waitFor(() -> text(root, main.getString(R.string.profile)) != null);
        text(root, main.getString(R.string.profile)).performClick();
        // A null list view shows the list fragment's view was destroyed when the profile replaced
        // it, so coming back builds it again.
        waitFor(() -> fragment(main, ProfileFragment.class) != null && list.getView() == null);
        text(root, main.getString(R.string.projects)).performClick();
        // the list's full load is stored before the live event comes (a load answered earlier would replace it)
        waitFor(() -> list.getView() != null && cards(list.getView()).contains("Bird census")
                && !((SwipeRefreshLayout) list.getView().findViewById(R.id.swipe)).isRefreshing());

        project(server.login(second), "Pond cleanup");
        waitFor(() -> cards(list.getView()).contains("Pond cleanup"));
        settle(300);
        // The event-added project comes first, above the older one.
        assertEquals(Arrays.asList("Pond cleanup", "Bird census"), cards(list.getView()));
        // The adapter count confirms no duplicate item beyond the cards on screen.
        assertEquals(2, ((RecyclerView) list.getView().findViewById(R.id.projectlist_rv)).getAdapter().getItemCount());
        // The first account's stored list stays empty, so the second account's events were not
        // written to it.
        assertTrue(realm.where(ProjectlistData.class).equalTo("user_id", firstId).findAll().first().getProjects().isEmpty());

        // a project closed elsewhere leaves this account's list, and one made here joins it
        api(server.login(second), "DELETE", "projects/" + bird + "/close", null);
        waitFor(() -> !cards(list.getView()).contains("Bird census"));
        // Creates a project through the app's own dialog to check it is filed under the current
        // account.
        View form = newProjectDialog(main, list.getView()).getView();
        ((TextInputLayout) form.findViewById(R.id.project_name_textinput)).getEditText().setText("Heron count");
        form.findViewById(R.id.next_step).performClick();
        waitFor(() -> cards(list.getView()).contains("Heron count"));
        // The stored row of the new project carries the second account's user id.
        assertEquals(secondId, realm.where(ProjectlistDataEach.class).equalTo("title", "Heron count").findAll().first().getUser_id());
        assertTrue(realm.where(ProjectlistData.class).equalTo("user_id", firstId).findAll().first().getProjects().isEmpty());
        realm.close();

        ((android.view.MenuItem) field(main, "search_menu")).getActionView().findViewById(R.id.search_menu_button).performClick();
        // Tapping search starts SearchProjectlist, which is built here from the started intent.
        SearchProjectlist search = Robolectric.buildActivity(SearchProjectlist.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((TextView) search.findViewById(R.id.search_filter)).setText("pond");
        // The lower-case filter "pond" matches "Pond cleanup", so matching ignores case.
        waitFor(() -> Collections.singletonList("Pond cleanup").equals(cards(search.getWindow().getDecorView())));
    }

    /**
     * Invitations made before sign-in arrive with the first load; accepting keeps the card and
     * rejecting removes it.
     */
    @Test
    public void b9_acceptAndRejectInvitations() throws Exception {
        String user = newUser(), other = newUser(), otherKey = server.login(other);
        String yes = project(otherKey, "Yes please"), no = project(otherKey, "No thanks");
        invite(otherKey, yes, user + "@mail.example", "member");
        invite(otherKey, no, user + "@mail.example", "member");
        signIn(user);
        MainActivity main = main();
        View root = list(main).getView();
        waitFor(() -> card(root, "Yes please") != null && card(root, "No thanks") != null);

        card(root, "Yes please").findViewById(R.id.accept).performClick();
        // Both the pending marker and the card's progress bar must clear, so the accept request
        // has finished and not just started.
        waitFor(() -> card(root, "Yes please").findViewById(R.id.is_pendding).getVisibility() == View.GONE
                && card(root, "Yes please").findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        card(root, "No thanks").findViewById(R.id.reject).performClick();
        waitFor(() -> card(root, "No thanks") == null);

        String userId = session().getUser_id();
        // On the server, the accepted member is no longer pending and the rejected one is gone
        // from the members.
        assertFalse(stored(yes).members.get(userId).pending);
        assertFalse(stored(no).members.containsKey(userId));
    }

    /**
     * Closing a project from its menu removes it from the open list; it then opens read-only from
     * the closed list.
     */
    @Test
    public void b10_b17_closeProjectThenSeeItAmongClosed() throws Exception {
        String user = newUser();
        signIn(user);
        String pid = project(server.login(user), "Finished");
        MainActivity main = main();
        open(main, list(main), "Finished", pid);
        // Called for its click, which fills the popup; the list of items is not needed here.
        moreMenu(main);
        popup(main).getMenu().performIdentifierAction(R.id.item_close_project, 0);
        // Closing asks for confirmation in a MaterialDialog first.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming leaves the project screen, and the server marks the project closed.
        waitFor(() -> fragment(main, ProjectShowFragment.class) == null);
        assertTrue(stored(pid).closed);
        View open = list(main).getView();
        waitFor(() -> !cards(open).contains("Finished"));

        main.getRightDrawer().openDrawer(android.view.Gravity.LEFT, false);
        text(main.getWindow().getDecorView(), main.getString(R.string.closed_projects)).performClick();
        waitFor(() -> fragment(main, CloseProjectlistFragment.class) != null && fragment(main, CloseProjectlistFragment.class).getView() != null
                && cards(fragment(main, CloseProjectlistFragment.class).getView()).contains("Finished"));
        card(fragment(main, CloseProjectlistFragment.class).getView(), "Finished").findViewById(R.id.project_cv).performClick();
        waitFor(() -> fetched(main));
        // The title is the project's title, and the more menu is hidden for a closed project.
        assertEquals("Finished", main.getTitle().toString());
        assertFalse(MainActivity.more_menu_project.isVisible());
    }

    /**
     * Taps the list's new-project button and returns the dialog fragment once the fragment manager
     * holds it; it throws if none is found.
     */
    private static NewProjectDialog newProjectDialog(MainActivity main, View root) {
        root.findViewById(R.id.new_project).performClick();
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NewProjectDialog));
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof NewProjectDialog) return (NewProjectDialog) f;
        throw new AssertionError("no new project dialog");
    }

    /**
     * An empty title shows the required-name error; a named plain project is created with this
     * user as owner.
     */
    @Test
    public void b11_newPlainProjectAndEmptyTitle() throws Exception {
        signIn(newUser());
        MainActivity main = main();
        View root = list(main).getView();
        NewProjectDialog dialog = newProjectDialog(main, root);
        View form = dialog.getView();
        TextInputLayout name = form.findViewById(R.id.project_name_textinput);
        // With an empty name the tap only sets the field's error, so it can be read at once
        // without waiting.
        form.findViewById(R.id.next_step).performClick();
        assertEquals(main.getString(R.string.project_name_required), name.getError().toString());

        name.getEditText().setText("Garden");
        form.findViewById(R.id.next_step).performClick();
        waitFor(() -> cards(root).contains("Garden") && !((SwipeRefreshLayout) root.findViewById(R.id.swipe)).isRefreshing());
        // The dialog removes itself after creating the project.
        assertFalse(dialog.isAdded());
        synchronized (server.store()) {
            Store.Project p = own();
            assertEquals("Garden", p.title);
            assertFalse(p.encrypted);
            // The creator's membership role is "owner".
            assertEquals("owner", p.members.get(session().getUser_id()).role);
        }
    }

    /**
     * Ticking encrypt shows the encryption document; once it is accepted, the project's key is
     * stored for the owner under their RSA public key.
     */
    @Test
    public void b11_newEncryptedProjectKeyForTheOwner() throws Exception {
        signIn(newUser());
        MainActivity main = main();
        View root = list(main).getView();
        View form = newProjectDialog(main, root).getView();
        android.widget.CheckBox encrypt = form.findViewById(R.id.encrypt_toggle);
        // The toggle is not visible at first, so the wait covers it appearing.
        waitFor(() -> encrypt.getVisibility() == View.VISIBLE);
        encrypt.setChecked(true);
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof EncryptionDoc && f.getView() != null));
        EncryptionDoc doc = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof EncryptionDoc) doc = (EncryptionDoc) f;
        // Accepting the document keeps the encrypt choice so creation goes on as an encrypted
        // project.
        doc.getView().findViewById(R.id.enc_btn_accept).performClick();
        ((TextInputLayout) form.findViewById(R.id.project_name_textinput)).getEditText().setText("Secret plans");
        form.findViewById(R.id.next_step).performClick();
        waitFor(() -> cards(root).contains("Secret plans") && !((SwipeRefreshLayout) root.findViewById(R.id.swipe)).isRefreshing());

        synchronized (server.store()) {
            Store.Project p = own();
            assertTrue(p.encrypted);
            // The member's encKey is RSA-decrypted with the session's private key to get the
            // project key, which is 200 characters long.
            String key = RSA.decrypt(session().getPrivate_key(), p.members.get(session().getUser_id()).encKey);
            assertEquals(200, key.length());
            assertEquals("Secret plans", AES.decrypt(key, p.title));
            // The title and the first section, "To do", are both AES-encrypted with that key.
            assertEquals("To do", AES.decrypt(key, p.sections.get(0)));
        }
    }

    /** Opens the project's "add member" dialog, picks the role and types the address in the contact picker. */
    private static Fragment inviteThroughMenu(MainActivity main, String role, String email) {
        // Opens the popup first; performIdentifierAction then runs the add-member item as if
        // tapped.
        moreMenu(main);
        popup(main).getMenu().performIdentifierAction(R.id.item_add_member, 0);
        // The add-member dialog is the first child fragment of the project screen, and the wait
        // also requires its view.
        waitFor(() -> fragment(main, ProjectShowFragment.class) != null && !fragment(main, ProjectShowFragment.class).getChildFragmentManager().getFragments().isEmpty()
                && fragment(main, ProjectShowFragment.class).getChildFragmentManager().getFragments().get(0).getView() != null);
        Fragment show = fragment(main, ProjectShowFragment.class);
        AddNewMember add = (AddNewMember) show.getChildFragmentManager().getFragments().get(0);
        RecyclerView roles = add.getView().findViewById(R.id.roles_rv);
        waitFor(() -> text(roles, role) != null);
        View row = text(roles, role);
        while (row.getId() != R.id.base_cv) row = (View) row.getParent();
        row.performClick();
        // Choosing a role opens the contact picker as the first child of the add-member dialog.
        waitFor(() -> !add.getChildFragmentManager().getFragments().isEmpty() && add.getChildFragmentManager().getFragments().get(0).getView() != null);
        Fragment picker = add.getChildFragmentManager().getFragments().get(0);
        ((TextView) picker.getView().findViewById(R.id.selected_users)).setText(email);
        picker.getView().findViewById(R.id.return_contact).performClick();
        return picker;
    }

    /**
     * Signs in with a team name (a subdomain label of Config's domain, mapped to 127.0.0.1 by the hosts file of the
     * test JVM) rather than the full URL: the invite calls build their address from the label.
     */
    private static void signInTeam(String user) {
        // Starts the account screen at its second step with the user name and password already
        // given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAccountActivty.class)
                .putExtra("username_or_email", user).putExtra("password", PASSWORD);
        AddAccountActivty step2 = Robolectric.buildActivity(AddAccountActivty.class, intent).setup().get();
        ((TextInputLayout) step2.findViewById(R.id.company_name)).getEditText().setText("staging1");
        step2.findViewById(R.id.next_step).performClick();
        // The activity finishes once the sign-in succeeds.
        waitFor(step2::isFinishing);
        AccountManagerHelper helper = new AccountManagerHelper(RuntimeEnvironment.getApplication());
        // Makes the newly added account current so session() returns it.
        helper.switchAccount(helper.getAccountSorted().get(0));
    }

    /** The "add member" dialog has closed after the server's answer. */
    private static boolean invited(MainActivity main) {
        // An empty child list means the add-member dialog has closed, which it does after the
        // server answers.
        return fragment(main, ProjectShowFragment.class).getChildFragmentManager().getFragments().isEmpty();
    }

    /**
     * Inviting to an encrypted project gives the invitee the same project key, encrypted under
     * their public key.
     */
    @Test
    public void b16_inviteToEncryptedProjectEncryptsTheKeyForTheInvitee() throws Exception {
        String user = newUser(), friend = newUser();
        signInTeam(user);
        // A random project key; the title and the owner's key copy are encrypted on this side, so
        // the app must decrypt the title to show "Vault".
        String key = "k" + java.util.UUID.randomUUID();
        JsonObject body = json("title", AES.encrypt(key, "Vault"), "membership_enc_key", RSA.encrypt(session().getPublic_key(), key));
        String pid = api(server.login(user), "POST", "projects", body).get("id").getAsString();
        MainActivity main = main();
        open(main, list(main), "Vault", pid);

        inviteThroughMenu(main, "admin", friend + "@mail.example");
        // Two members means the owner plus the invitee, and invited() confirms the dialog has
        // closed.
        waitFor(() -> stored(pid).members.size() == 2 && invited(main));
        synchronized (server.store()) {
            Store.Account a = server.store().accountByIdentifier(friend);
            Store.Member m = stored(pid).members.get(a.id);
            assertTrue(m.pending);
            assertEquals("admin", m.role);
            // The friend's stored private key is AES-decrypted with PASSWORD and then used to
            // RSA-decrypt the invitee's encKey; the result must equal the original project key.
            assertEquals(key, RSA.decrypt(AES.decrypt(PASSWORD, a.privateKey), m.encKey));
        }
    }

    @Test
    public void b16_legacyInviteAndTheMistakesItReports() throws Exception {
        String user = newUser(), friend = newUser();
        signInTeam(user);
        String pid = project(server.login(user), "Open house");
        MainActivity main = main();
        open(main, list(main), "Open house", pid);

        View picker = inviteThroughMenu(main, "member", "not-an-email").getView();
        // The malformed address is refused with a toast.
        waitFor(() -> main.getString(R.string.email_is_not_valid).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(main.getString(R.string.email_is_not_valid), ShadowToast.getTextOfLatestToast());
        ((TextView) picker.findViewById(R.id.selected_users)).setText(friend + "@mail.example");
        picker.findViewById(R.id.return_contact).performClick();
        waitFor(() -> stored(pid).members.size() == 2 && invited(main));
        synchronized (server.store()) {
            Store.Member m = stored(pid).members.get(server.store().accountByIdentifier(friend).id);
            assertTrue(m.pending);
            // For an unencrypted project the invitee gets no encKey.
            assertNull(m.encKey);
        }

        // the same address again: the server refuses and the dialog says why
        inviteThroughMenu(main, "member", friend + "@mail.example");
        // A second invitation of the same address is refused, and the app shows the combined "user
        // exists or email not valid" message.
        waitFor(() -> main.getString(R.string.user_exist_or_email_is_not_valid).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void b20_searchProjectsOpensTheChosenOne() throws Exception {
        String user = newUser();
        signIn(user);
        String mineKey = server.login(user);
        project(mineKey, "Alpha garden");
        project(mineKey, "Beta kitchen");
        MainActivity main = main();
        View root = list(main).getView();
        waitFor(() -> cards(root).size() == 2);

        ((android.view.MenuItem) field(main, "search_menu")).getActionView().findViewById(R.id.search_menu_button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The search button starts SearchProjectlist, which is then built from that intent.
        assertEquals(SearchProjectlist.class.getName(), next.getComponent().getClassName());
        SearchProjectlist search = Robolectric.buildActivity(SearchProjectlist.class, next).setup().get();
        ((TextView) search.findViewById(R.id.search_filter)).setText("GARD");
        waitFor(() -> Collections.singletonList("Alpha garden").equals(cards(search.getWindow().getDecorView())));
        View results = search.getWindow().getDecorView();
        assertEquals(Collections.singletonList("Alpha garden"), cards(results));
        card(results, "Alpha garden").findViewById(R.id.project_cv).performClick();
        // Tapping a result finishes the search screen at once; the main activity then opens the
        // project.
        assertTrue(search.isFinishing());
        waitFor(() -> fetched(main));
        assertEquals("Alpha garden", main.getTitle().toString());
    }

    @Test
    public void b8_lockedEncryptedProjectOpensWithThePassword() throws Exception {
        String user = newUser();
        // Two-factor sign-in is switched on for this user, so signing in goes through the code
        // dialog.
        server.enableTwoFactor(user, true, false);
        // a sign-in through the code dialog keeps the private key as the server sends it: locked by the password
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAccountActivty.class)
                .putExtra("username_or_email", user).putExtra("password", PASSWORD);
        AddAccountActivty step2 = Robolectric.buildActivity(AddAccountActivty.class, intent).setup().get();
        ((TextInputLayout) step2.findViewById(R.id.company_name)).getEditText().setText(server.url());
        step2.findViewById(R.id.next_step).performClick();
        waitFor(() -> !step2.getSupportFragmentManager().getFragments().isEmpty());
        // The code dialog is the first fragment of the account screen.
        View code = step2.getSupportFragmentManager().getFragments().get(0).getView();
        ((TextInputLayout) code.findViewById(R.id.authentication_code_textinput)).getEditText().setText(server.twoFactorCode(user));
        code.findViewById(R.id.next_step).performClick();
        waitFor(step2::isFinishing);
        AccountManagerHelper helper = new AccountManagerHelper(RuntimeEnvironment.getApplication());
        helper.switchAccount(helper.getAccountSorted().get(0));

        String key = "k" + java.util.UUID.randomUUID();
        // The project is encrypted with a random key; only this user's RSA-encrypted copy of the
        // key is stored.
        api(server.login(user), "POST", "projects", json("title", AES.encrypt(key, "Diary"), "membership_enc_key", RSA.encrypt(session().getPublic_key(), key)));
        MainActivity main = main();
        View root = list(main).getView();
        waitFor(() -> cards(root).size() == 1);
        // Only one card exists, so the first project_cv found is this project's.
        View card = root.findViewById(R.id.project_cv);
        assertEquals(View.VISIBLE, card.findViewById(R.id.locked).getVisibility());
        card.performClick();
        // Tapping a locked project shows a snackbar, whose action asks for the password.
        waitFor(() -> text(root, main.getString(R.string.lock_project)) != null);
        root.findViewById(R.id.snackbar_action).performClick();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        ask.getInputEditText().setText("wrong-password");
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        // A wrong password sets the input's error at once, and the dialog stays open.
        assertEquals(main.getString(R.string.password_not_correct), ask.getInputEditText().getError().toString());
        ask.getInputEditText().setText(PASSWORD);
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        // With the right password the list shows the decrypted title, and the dialog closes.
        waitFor(() -> cards(root).contains("Diary"));
        assertFalse(ask.isShowing());
        assertEquals(View.GONE, card(root, "Diary").findViewById(R.id.locked).getVisibility());
    }
}
