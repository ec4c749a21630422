/*
 * Drives the project board end to end under Robolectric. Each test seeds a user, builds a project
 * through the stub server's HTTP API as a second client of that user, then signs in, opens the
 * board and checks both what the screen shows and what the server's store holds after taps, menu
 * picks, drags and dialogs. Fixture helpers (call, form, enc, task, project) write over HTTP,
 * while stored, listsOnServer and tasksOnServer read the store under its lock. View helpers walk
 * the shown view tree by id or text. project sets appKey and key, which call, enc and dec then
 * use, so it must run first in every test.
 */
package com.dordalia.app;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.activities.search_project.SearchProject;
import com.dordalia.app.activities.switch_account.SwitchAccount;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.libraries.zero_knowledge.RSA.RSA;
import com.dordalia.stubs.server.Store;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B12-B15, B18, B19, B21, B29: the project board, its sheets, lists, moves, archive, time logs and search. */
@Config(qualifiers = "w600dp-h1000dp")
public class BoardJobsTest extends AppTestBase {

    /**
     * A plain client used synchronously on the test thread; its requests bypass the app entirely.
     */
    private final OkHttpClient http = new OkHttpClient();
    /** The other client's app key and, for an encrypted project, the project key. */
    private String appKey, key;

    // ---- fixtures: a project made by another signed-in client of the same user, through the server's HTTP API ----

    private JsonObject call(String method, String path, RequestBody body) throws Exception {
        // Every fixture request carries the other client's X-APP-KEY, which only exists after
        // project() has called server.login.
        Request request = new Request.Builder().url(server.url() + "api/v1/" + path).header("X-APP-KEY", appKey)
                .method(method, body).build();
        try (okhttp3.Response response = http.newCall(request).execute()) {
            // Only the response's "data" object is returned, and try-with-resources closes the
            // body; callers that send a DELETE ignore the result.
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    private String enc(String text) {
        // When key is null (a plain project) the text goes out unchanged, so the same fixture code
        // serves both kinds of project.
        return key == null ? text : AES.encrypt(key, text);
    }

    private RequestBody form(String... kv) {
        // Arguments alternate between name and value, for example form("title", "Board") makes one
        // field; form() with no arguments sends an empty body.
        FormBody.Builder b = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            b.add(kv[i], kv[i + 1]);
        }
        return b.build();
    }

    /** A project of the user with lists "Tasks" and "Later"; "Tasks" holds a (with a cover when plain) and b in
     *  "To do" and c in "Doing". Returns its id. */
    private String project(String user, boolean encrypted) throws Exception {
        // Each call to project switches the fixture client to a fresh login of this user.
        appKey = server.login(user);
        JsonObject p;
        if (encrypted) {
            // nanoTime makes the project key differ for each project the test JVM creates.
            key = "k" + System.nanoTime();
            String publicKey;
            // The store is read under its own monitor, as every read in this class is, because
            // server threads change it concurrently.
            synchronized (server.store()) {
                publicKey = server.store().accountByIdentifier(user).publicKey;
            }
            // Every default title is sent encrypted with the project key, so the store holds
            // ciphertext and the helpers below need dec to read it back.
            Map<String, Object> defaults = Map.of("sections", Arrays.asList(enc("To do"), enc("Doing"), enc("Done")),
                    "colors", Arrays.asList(enc("#e53935")), "chat_title", enc("General"), "sheet_title", enc("Sheet 1"),
                    "task_list_title", enc("Tasks"));
            // The project key goes to the server wrapped with the user's RSA public key as
            // membership_enc_key, next to the encrypted title.
            String json = new Gson().toJson(Map.of("title", enc("Board"), "membership_enc_key", RSA.encrypt(publicKey, key),
                    "defaults", defaults));
            // Encrypted projects are posted as JSON because defaults is nested, while plain
            // projects use a simple form.
            p = call("POST", "projects", RequestBody.create(MediaType.parse("application/json"), json));
        } else {
            key = null;
            p = call("POST", "projects", form("title", "Board"));
        }
        // The first sheet and its first list ("Tasks") come back in the create response, so no
        // second request is needed to find them.
        JsonObject sheet = p.getAsJsonArray("sheets").get(0).getAsJsonObject();
        String list = sheet.getAsJsonArray("task_lists").get(0).getAsJsonObject().get("id").getAsString();
        call("POST", "tasklists", form("sheet_id", sheet.get("id").getAsString(), "title", enc("Later")));
        // In the encrypted project, a gets no attachment; in the plain one it carries the uploaded
        // image as file_id, which is the cover that b12 looks for.
        if (encrypted) {
            task(list, "a");
        } else {
            String file = call("POST", "attachments", new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", "c.png", RequestBody.create(MediaType.parse("image/png"), PNG)).build())
                    .get("id").getAsString();
            call("POST", "tasks", form("tasklist_id", list, "title", "a", "order", "0", "file_id", file));
        }
        task(list, "b");
        // order 1 puts c in the second section, Doing, matching the "Doing (1)" count that b12
        // asserts; a and b use order 0 and land in To do.
        call("POST", "tasks", form("tasklist_id", list, "title", enc("c"), "order", "1"));
        return p.get("id").getAsString();
    }

    /**
     * The bytes are uploaded as c.png to give task a its cover.
     */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    /**
     * Returns the new task's id, with its title encrypted when the project is.
     */
    private String task(String listId, String title) throws Exception {
        return call("POST", "tasks", form("tasklist_id", listId, "title", enc(title), "order", "0")).get("id").getAsString();
    }

    // ---- app side ----

    /** Signs in, starts the app as SwitchAccount does and opens the project from the project list. */
    private MainActivity openBoard(String user) {
        // Sign-in must come first, because SwitchAccount starts MainActivity only for a current
        // account.
        signIn(user);
        SwitchAccount switcher = Robolectric.buildActivity(SwitchAccount.class).setup().get();
        // MainActivity is built from the exact intent that SwitchAccount tried to start, so it
        // gets the same extras.
        Intent next = shadowOf(switcher).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The project card only appears once the project list has loaded from the server.
        waitFor(() -> find(main.findViewById(android.R.id.content), v -> v.getId() == R.id.project_cv) != null);
        find(main.findViewById(android.R.id.content), v -> v.getId() == R.id.project_cv).performClick();
        // The board counts as open only when tabs exist and at least one list title is shown, that
        // is, when the sheet's data has been drawn.
        waitFor(() -> tabs(main) != null && tabs(main).getTabCount() > 0 && listTitles(main).size() > 0);
        return main;
    }

    /**
     * A small predicate type for matching views while walking the tree.
     */
    interface ViewTest {
        boolean test(View v);
    }

    /**
     * Depth-first, parent before children; it returns the first match that is also shown (visible
     * together with all its ancestors), and null for a null root.
     */
    private static View find(View root, ViewTest t) {
        if (root == null) {
            return null;
        }
        if (t.test(root) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), t);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Collects every shown match in the same depth-first order, which for these layouts is top to
     * bottom; root must not be null.
     */
    private static void findAll(View root, ViewTest t, List<View> out) {
        if (t.test(root) && root.isShown()) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                findAll(((ViewGroup) root).getChildAt(i), t, out);
            }
        }
    }

    private static TabLayout tabs(MainActivity main) {
        // The sheet tabs are a TabLayout with the id sheet_layout; the result is null until it is
        // shown.
        return (TabLayout) find(main.findViewById(android.R.id.content), v -> v.getId() == R.id.sheet_layout);
    }

    /**
     * Every view carrying the id is cast to TextView, so it suits only ids that are used on text
     * views.
     */
    private static List<String> texts(MainActivity main, int id) {
        List<View> views = new ArrayList<>();
        findAll(main.findViewById(android.R.id.content), v -> v.getId() == id, views);
        List<String> out = new ArrayList<>();
        for (View v : views) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    private static List<String> listTitles(MainActivity main) {
        return texts(main, R.id.tasklist_title);
    }

    /**
     * The result includes the trailing add-sheet tab, for example [Sheet 1, Add sheet].
     */
    private static List<String> tabTexts(MainActivity main) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs(main).getTabCount(); i++) {
            out.add(String.valueOf(tabs(main).getTabAt(i).getText()));
        }
        return out;
    }

    /** The shown task-list column with this title. */
    private static View column(MainActivity main, String title) {
        // Climbs from the list's title to the nearest ancestor that holds a task_list_view, then
        // returns that view; the result is null if the title is not shown.
        View t = find(main.findViewById(android.R.id.content), v -> v.getId() == R.id.tasklist_title
                && ((TextView) v).getText().toString().equals(title));
        while (t != null && t.findViewById(R.id.task_list_view) == null) {
            t = (View) t.getParent();
        }
        return t == null ? null : t.findViewById(R.id.task_list_view);
    }

    /** Task and section titles of a column, top to bottom. */
    private static List<String> titlesOf(MainActivity main, String list) {
        // Section headers and task titles come out interleaved in tree order, for example [To do
        // (0), Doing (1), b, Done (0)].
        List<View> views = new ArrayList<>();
        View col = column(main, list);
        if (col != null) {
            findAll(col, v -> v.getId() == R.id.task_title || v.getId() == R.id.section_title, views);
        }
        List<String> out = new ArrayList<>();
        for (View v : views) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** The clickable row or item around the shown text under root. */
    private static View clickable(View root, String text) {
        // Climbs from the matching text to the nearest ancestor that has a click listener, and
        // returns null if none has one.
        View t = find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
        while (t != null && !t.hasOnClickListeners()) {
            t = (View) t.getParent();
        }
        return t;
    }

    /** Lets time pass on the main looper's clock too (settle does not move it), so delayed posts run. */
    private static void pass(long millis) {
        // Each step advances the looper clock 50 ms with a 10 ms real sleep between steps, so
        // pass(300) is six steps, about 60 ms of wall time plus a final idle.
        for (long t = 0; t < millis; t += 50) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static MaterialDialog dialog() {
        // Robolectric records the latest dialog shown; the cast assumes it is one of the app's
        // MaterialDialogs.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Types into the shown input dialog and presses its positive button. */
    private static void input(String text) {
        MaterialDialog d = dialog();
        d.getInputEditText().setText(text);
        // The pause that follows lets the request go out and the dialog close before the caller
        // goes on.
        d.getActionButton(DialogAction.POSITIVE).performClick();
        pass(300);
    }

    /** Chooses an item of the shown list dialog. */
    private static void choose(String item) {
        // The first pause lets the list dialog come up; the item is then searched only inside that
        // dialog's own window.
        pass(200);
        clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).performClick();
        pass(300);
    }

    /** The project screen's "more" menu, as the toolbar button opens it. */
    private static void projectMenu(MainActivity main, int item) throws Exception {
        // The toolbar button lives in the action view of the static menu item more_menu_project.
        MainActivity.more_menu_project.getActionView().findViewById(R.id.more_options_image_button).performClick();
        // more_menu_dialog is a private PopupMenu; performIdentifierAction runs the item's handler
        // without the popup being shown.
        java.lang.reflect.Field f = MainActivity.class.getDeclaredField("more_menu_dialog");
        f.setAccessible(true);
        ((android.support.v7.widget.PopupMenu) f.get(main)).getMenu().performIdentifierAction(item, 0);
        pass(300);
    }

    private <T> T stored(java.util.function.Function<Store, T> read) {
        // Locks the store for the whole read, so read sees one consistent state.
        synchronized (server.store()) {
            return read.apply(server.store());
        }
    }

    private List<String> sheetTitles(String pid) {
        return stored(st -> {
            List<String> out = new ArrayList<>();
            // Titles are returned in the order the project stores its sheet ids.
            for (String id : st.projects.get(pid).sheets) {
                out.add(dec(st.sheets.get(id).title));
            }
            return out;
        });
    }

    /** Titles of the sheet's lists on the server: archived ones marked with "*". */
    private List<String> listsOnServer(String pid, int sheet) {
        return stored(st -> {
            List<String> out = new ArrayList<>();
            // sheet is an index into the project's sheet ids, for example 0 for the first sheet.
            for (String id : st.sheets.get(st.projects.get(pid).sheets.get(sheet)).lists) {
                // After Soon is archived this yields [Tasks, Soon*, Review].
                out.add(dec(st.lists.get(id).title) + (st.lists.get(id).archived ? "*" : ""));
            }
            return out;
        });
    }

    /** Section by section task titles of a list on the server, e.g. [[a, b], [c], []]. */
    private List<List<String>> tasksOnServer(String pid, String list) {
        return stored(st -> {
            for (Store.TaskList l : st.lists.values()) {
                // The list is matched by its decrypted title within the project, and the first
                // match wins; null comes back when none matches, so callers put the expected value
                // on the left of equals.
                if (l.projectId.equals(pid) && dec(l.title).equals(list)) {
                    List<List<String>> out = new ArrayList<>();
                    for (List<String> sec : l.tasks) {
                        List<String> titles = new ArrayList<>();
                        for (String id : sec) {
                            titles.add(dec(st.tasks.get(id).title));
                        }
                        out.add(titles);
                    }
                    return out;
                }
            }
            return null;
        });
    }

    private String dec(String text) {
        // With no key this returns the stored text unchanged, mirroring enc.
        return key == null ? text : AES.decrypt(key, text);
    }

    private static View taskCard(MainActivity main, String title) {
        View t = find(main.findViewById(android.R.id.content), v -> v.getId() == R.id.task_title
                && ((TextView) v).getText().toString().equals(title));
        // Climbs from the title to the enclosing task_card, or returns null if the title is not
        // shown.
        while (t != null && t.getId() != R.id.task_card) {
            t = (View) t.getParent();
        }
        return t;
    }

    @Test
    public void b12_openPlainProjectShowsSheetsListsSectionsTasksAndCovers() throws Exception {
        String user = newUser();
        project(user, false);
        MainActivity main = openBoard(user);
        // The single sheet is followed by the add-sheet tab.
        assertEquals(Arrays.asList("Sheet 1", main.getString(R.string.add_sheet)), tabTexts(main));
        assertEquals(Arrays.asList("Tasks", "Later"), listTitles(main));
        assertEquals(Arrays.asList("a", "b", "c"), texts(main, R.id.task_title));
        // "To do (0)" is the first, empty section of Later; the number in parentheses is the count
        // of tasks in that section.
        assertTrue(texts(main, R.id.section_title).containsAll(Arrays.asList("To do (2)", "Doing (1)", "To do (0)")));
        // Only a was created with a file, so only a's card may show a cover image.
        View cover = find(taskCard(main, "a"), v -> v.getId() == R.id.cover_image);
        assertTrue(cover != null && find(taskCard(main, "b"), v -> v.getId() == R.id.cover_image) == null);
    }

    @Test
    public void b12_encryptedProjectShowsPlainTitlesAndFollowsServerEvents() throws Exception {
        String user = newUser();
        String pid = project(user, true);
        MainActivity main = openBoard(user);
        assertEquals(Arrays.asList("Tasks", "Later"), listTitles(main));
        assertEquals(Arrays.asList("a", "b", "c"), texts(main, R.id.task_title));
        assertTrue(texts(main, R.id.section_title).contains("To do (2)"));
        String sheet, tasks, later, a;
        // The ids are read directly from the store; tasks.get(0).get(0) is the first task of the
        // first section, which is a.
        synchronized (server.store()) {
            Store.Project p = server.store().projects.get(pid);
            sheet = p.sheets.get(0);
            tasks = server.store().sheets.get(sheet).lists.get(0);
            later = server.store().sheets.get(sheet).lists.get(1);
            a = server.store().lists.get(tasks).tasks.get(0).get(0);
        }
        // another client of the project changes it; the board follows the events
        String sheet2 = call("POST", "sheets", form("project_id", pid, "title", enc("Plans"))).get("id").getAsString();
        waitFor(() -> tabTexts(main).contains("Plans"));
        call("PUT", "sheets/" + sheet2, form("project_id", pid, "title", enc("Ideas")));
        waitFor(() -> tabTexts(main).contains("Ideas"));
        call("DELETE", "sheets/" + sheet2, null);
        waitFor(() -> !tabTexts(main).contains("Ideas"));
        call("POST", "tasklists", form("sheet_id", sheet, "title", enc("Review")));
        waitFor(() -> listTitles(main).contains("Review"));
        call("PUT", "tasklists/" + later, form("title", enc("Soon")));
        waitFor(() -> listTitles(main).contains("Soon"));
        task(tasks, "d");
        waitFor(() -> texts(main, R.id.task_title).contains("d"));
        // The title change is sent as JSON holding only the encrypted title.
        call("PUT", "tasks/" + a, RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(Map.of("title", enc("a2")))));
        waitFor(() -> texts(main, R.id.task_title).contains("a2"));
        // Moves a into Later (now Soon), third section (status 2), at position 0, which is why
        // "Done (1)" must appear.
        call("PUT", "tasks/" + a, form("task_list_id", later, "status", "2", "weight", "0"));
        waitFor(() -> titlesOf(main, "Soon").contains("a2"));
        assertFalse(titlesOf(main, "Tasks").contains("a2"));
        assertTrue(texts(main, R.id.section_title).contains("Done (1)"));
        call("DELETE", "tasklists/" + later, null);
        waitFor(() -> !listTitles(main).contains("Soon"));
        // Review stays because only Later/Soon was deleted.
        assertEquals(Arrays.asList("Tasks", "Review"), listTitles(main));
    }


    @Test
    public void b13_addRenameAndDeleteSheets() throws Exception {
        String user = newUser();
        String pid = project(user, false);
        MainActivity main = openBoard(user);
        // Tab 1 is the add-sheet tab; selecting it opens the input dialog for the new sheet's
        // title.
        tabs(main).getTabAt(1).select();
        pass(300);
        input("Plans");
        waitFor(() -> tabTexts(main).contains("Plans"));
        // The server check confirms that the new title was stored, not only shown.
        assertEquals(Arrays.asList("Sheet 1", "Plans"), sheetTitles(pid));
        // rename the first sheet from its long-press menu
        ((ViewGroup) tabs(main).getChildAt(0)).getChildAt(0).performLongClick();
        // The long press on the first tab view opens a list dialog of sheet actions.
        choose(main.getString(R.string.rename_sheet));
        input("Main");
        waitFor(() -> tabTexts(main).contains("Main"));
        assertEquals(Arrays.asList("Main", "Plans"), sheetTitles(pid));
        // delete the second one, which must be the selected tab
        tabs(main).getTabAt(1).select();
        // The longer pause lets the selection settle before the long press on the second tab.
        pass(500);
        ((ViewGroup) tabs(main).getChildAt(0)).getChildAt(1).performLongClick();
        choose(main.getString(R.string.delete_sheet));
        // Confirms the delete dialog that the menu choice opens.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> !tabTexts(main).contains("Plans"));
        waitFor(() -> sheetTitles(pid).equals(Arrays.asList("Main")));
    }

    @Test
    public void b13_b14_encryptedSheetAndListTitlesAreSentEncryptedAndShownPlain() throws Exception {
        String user = newUser();
        String pid = project(user, true);
        MainActivity main = openBoard(user);
        ((ViewGroup) tabs(main).getChildAt(0)).getChildAt(0).performLongClick();
        choose(main.getString(R.string.rename_sheet));
        input("Main");
        // sheetTitles decrypts with the project key, so a match shows that the stored title
        // decrypts to Main.
        waitFor(() -> sheetTitles(pid).equals(Arrays.asList("Main")));
        assertEquals(Arrays.asList("Main", main.getString(R.string.add_sheet)), tabTexts(main));
        listMenu(main, "Later", R.string.rename_task_list);
        input("Soon");
        waitFor(() -> listsOnServer(pid, 0).equals(Arrays.asList("Tasks", "Soon")));
        assertEquals(Arrays.asList("Tasks", "Soon"), listTitles(main));
    }

    /** Opens a list's popup menu and picks an entry. */
    private static void listMenu(MainActivity main, String list, int entry) {
        // Climbs from the column until an ancestor holds the list's menu button.
        View col = column(main, list);
        while (col.findViewById(R.id.task_list_menu) == null) {
            col = (View) col.getParent();
        }
        col.findViewById(R.id.task_list_menu).performClick();
        // The menu is a PopupWindow, found through the application shadow's record of the latest
        // popup window.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView items = popup.getContentView().findViewById(R.id.list_view_popup);
        // The item's position is the index of its text in task_list_options, so clicks follow that
        // array's order; a missing entry gives -1.
        List<String> entries = Arrays.asList(main.getResources().getStringArray(R.array.task_list_options));
        int at = entries.indexOf(main.getString(entry));
        items.performItemClick(null, at, at);
        pass(300);
    }

    @Test
    public void b14_addRenameArchiveAndDeleteTaskLists() throws Exception {
        String user = newUser();
        String pid = project(user, false);
        MainActivity main = openBoard(user);
        // The board is a RecyclerView of columns with the add-list button after the last one.
        RecyclerView board = (RecyclerView) find(main.findViewById(android.R.id.content), v -> v.getId() == R.id.projectlist_rv);
        // Scrolls to the last item so the add_task_list button is laid out and shown, because find
        // only matches shown views.
        board.scrollToPosition(board.getAdapter().getItemCount() - 1);
        pass(500);
        find(board, v -> v.getId() == R.id.add_task_list).performClick();
        input("Review");
        waitFor(() -> listsOnServer(pid, 0).equals(Arrays.asList("Tasks", "Later", "Review")));
        // Scrolls back so the Later column is shown again for listMenu.
        board.scrollToPosition(0);
        pass(500);
        listMenu(main, "Later", R.string.rename_task_list);
        input("Soon");
        waitFor(() -> listTitles(main).contains("Soon"));
        assertEquals(Arrays.asList("Tasks", "Soon", "Review"), listsOnServer(pid, 0));
        listMenu(main, "Soon", R.string.archive_task_list);
        // Archiving asks for confirmation first.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // The archived list stays in the store, marked with "*", while the board stops showing it.
        waitFor(() -> listsOnServer(pid, 0).equals(Arrays.asList("Tasks", "Soon*", "Review")));
        waitFor(() -> !listTitles(main).contains("Soon"));
        listMenu(main, "Review", R.string.delete_task_list);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> listsOnServer(pid, 0).equals(Arrays.asList("Tasks", "Soon*")));
        waitFor(() -> listTitles(main).equals(Arrays.asList("Tasks")));

        // a deleted list takes its tasks out of the store
        listMenu(main, "Tasks", R.string.delete_task_list);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> listTitles(main).isEmpty());
        // The app's Realm is queried directly; try-with-resources closes this instance.
        try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
            assertEquals(0, realm.where(com.dordalia.app.models.realm_objects.task_get.ProjectSheetTaskListSectionTasks.class).equalTo("title", "b").findAll().size());
        }
    }

    @Test
    public void b13_b14_emptySheetOrListTitleCannotBeSent() throws Exception {
        String user = newUser();
        String pid = project(user, false);
        MainActivity main = openBoard(user);
        tabs(main).getTabAt(1).select();
        pass(300);
        // The pause after clearing lets the dialog react to the empty text before the button is
        // checked.
        dialog().getInputEditText().setText("");
        pass(100);
        assertFalse(dialog().getActionButton(DialogAction.POSITIVE).isEnabled());
        // Cancelling closes the dialog without sending anything, so the store checks below still
        // see the original titles.
        dialog().cancel();
        listMenu(main, "Later", R.string.rename_task_list);
        dialog().getInputEditText().setText("");
        pass(100);
        assertFalse(dialog().getActionButton(DialogAction.POSITIVE).isEnabled());
        // Neither dialog sent anything, so the store still holds the fixture titles.
        assertEquals(Arrays.asList("Sheet 1"), sheetTitles(pid));
        assertEquals(Arrays.asList("Tasks", "Later"), listsOnServer(pid, 0));
    }

    /** Drops the dragged card (as its long press starts the drag) on the row of a column showing text. */
    private static void drag(MainActivity main, String task, String list, String onto) {
        // The long press is needed to start the drag before the drop arrives.
        View card = taskCard(main, task);
        card.performLongClick();
        pass(200);
        RecyclerView col = (RecyclerView) column(main, list);
        // The target is a direct child of the column, so its hit rectangle is already in the
        // column's coordinates, which the drop's x and y need.
        View target = clickableOrCard(col, onto);
        android.graphics.Rect r = new android.graphics.Rect();
        target.getHitRect(r);
        // The drop carries the task's Realm id under the keys that TaskAdapter defines.
        Intent data = new Intent().putExtra(com.dordalia.app.adapters.task_adapter.TaskAdapter.TASK_ID, idOf(main, task));
        android.content.ClipData clip = android.content.ClipData.newIntent(com.dordalia.app.adapters.task_adapter.TaskAdapter.TASK_DATA, data);
        // The column's own drag listener is called directly, with a drop at the centre of the
        // target row, followed by the end of the drag.
        dragListener(col).onDrag(col, DragEventBuilder.newBuilder().setAction(android.view.DragEvent.ACTION_DROP)
                .setX(r.centerX()).setY(r.centerY()).setClipData(clip).build());
        dragListener(col).onDrag(col, DragEventBuilder.newBuilder().setAction(android.view.DragEvent.ACTION_DRAG_ENDED).build());
        pass(300);
    }

    /**
     * Climbs from the matching text up to the column's direct child; the text must be shown inside
     * col, or the walk fails.
     */
    private static View clickableOrCard(RecyclerView col, String text) {
        View t = find(col, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
        while (t.getParent() != col) {
            t = (View) t.getParent();
        }
        return t;
    }

    private static String idOf(MainActivity main, String task) {
        // Takes the first stored task with this title, so titles are expected to be unique in the
        // store, and closes the Realm before returning.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        String id = realm.where(com.dordalia.app.models.realm_objects.task_get.ProjectSheetTaskListSectionTasks.class)
                .equalTo("title", task).findAll().first().getId();
        realm.close();
        return id;
    }

    private static View.OnDragListener dragListener(View v) {
        try {
            // View keeps its listeners in an internal ListenerInfo reached through the hidden
            // getListenerInfo; mOnDragListener holds whatever setOnDragListener installed.
            java.lang.reflect.Method m = View.class.getDeclaredMethod("getListenerInfo");
            m.setAccessible(true);
            Object info = m.invoke(v);
            java.lang.reflect.Field f = info.getClass().getDeclaredField("mOnDragListener");
            f.setAccessible(true);
            return (View.OnDragListener) f.get(info);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void b15_dragTasksToAnotherListSectionAndPosition() throws Exception {
        String user = newUser();
        String pid = project(user, false);
        MainActivity main = openBoard(user);
        // Dropping b on Later's "Doing (0)" header puts it into that empty section: Later becomes
        // [[], [b], []] and Tasks [[a], [c], []].
        drag(main, "b", "Later", "Doing (0)");
        waitFor(() -> Arrays.asList(Arrays.asList(), Arrays.asList("b"), Arrays.asList()).equals(tasksOnServer(pid, "Later")));
        assertEquals(Arrays.asList(Arrays.asList("a"), Arrays.asList("c"), Arrays.asList()), tasksOnServer(pid, "Tasks"));
        waitFor(() -> titlesOf(main, "Later").equals(Arrays.asList("To do (0)", "Doing (1)", "b", "Done (0)")));
        // Dropping a on b's row puts a after b in the same section: [[], [b, a], []].
        drag(main, "a", "Later", "b");
        waitFor(() -> Arrays.asList(Arrays.asList(), Arrays.asList("b", "a"), Arrays.asList()).equals(tasksOnServer(pid, "Later")));
        waitFor(() -> titlesOf(main, "Later").equals(Arrays.asList("To do (0)", "Doing (2)", "b", "a", "Done (0)")));
        assertEquals(Arrays.asList("To do (0)", "Doing (1)", "c", "Done (0)"), titlesOf(main, "Tasks"));
    }

    @Test
    public void b18_archivedTasksShowInTheReadOnlyArchiveView() throws Exception {
        String user = newUser();
        String pid = project(user, false);
        // tasks.get(0).get(1) is the second task of To do, which is b.
        String b = stored(st -> st.lists.get(st.sheets.get(st.projects.get(pid).sheets.get(0)).lists.get(0)).tasks.get(0).get(1));
        // b is archived over HTTP before the board opens, so the board never shows it.
        call("PUT", "tasks/" + b + "/archive", form());
        MainActivity main = openBoard(user);
        assertEquals(Arrays.asList("a", "c"), texts(main, R.id.task_title));
        // The project menu's archived-tasks entry switches the board to the archive view.
        projectMenu(main, R.id.item_archived_tasks);
        waitFor(() -> texts(main, R.id.task_title).equals(Arrays.asList("b")));
        assertEquals(Arrays.asList("Tasks", "Later"), listTitles(main));
        // The archive view draws the same lists, but without their menu buttons.
        assertTrue(find(main.findViewById(android.R.id.content), v -> v.getId() == R.id.task_list_menu) == null);
    }

    /** n stopped time logs of a task made by the other client. */
    private void timelogs(String task, int n) throws Exception {
        for (int i = 0; i < n; i++) {
            // Each round starts a log and then stops it, leaving one stopped log.
            call("POST", "tasks/" + task + "/timelog", form());
            call("DELETE", "tasks/" + task + "/timelog", null);
        }
    }

    private static RecyclerView timelogList(MainActivity main) {
        return (RecyclerView) find(main.findViewById(android.R.id.content), v -> v.getId() == R.id.timelog_list);
    }

    @Test
    public void b19_timeLogReportPagesTenAtATime() throws Exception {
        String user = newUser();
        String pid = project(user, false);
        String a = stored(st -> st.lists.get(st.sheets.get(st.projects.get(pid).sheets.get(0)).lists.get(0)).tasks.get(0).get(0));
        // There are 11 logs in all: one, a pause, then ten more, so a page of ten leaves one for
        // the next page.
        timelogs(a, 1);
        Thread.sleep(1100); // pages go by start time in seconds
        timelogs(a, 10);
        MainActivity main = openBoard(user);
        projectMenu(main, R.id.item_timelogs);
        // The first page holds 10 of the 11 logs.
        waitFor(() -> timelogList(main) != null && timelogList(main).getAdapter().getItemCount() == 10);
        assertEquals("a", ((TextView) timelogList(main).getChildAt(0).findViewById(R.id.timelog_title)).getText().toString());
        // Scrolling far past the end should load the next page, which holds the remaining log.
        timelogList(main).scrollBy(0, 100000);
        waitFor(() -> timelogList(main).getAdapter().getItemCount() == 11);
    }

    @Test
    public void b19_timeLogFilterOpensTheReportAndATaskFilterKeepsItsLogs() throws Exception {
        String user = newUser();
        String pid = project(user, false);
        List<String> ids = stored(st -> st.lists.get(st.sheets.get(st.projects.get(pid).sheets.get(0)).lists.get(0)).tasks.get(0));
        timelogs(ids.get(0), 2);
        timelogs(ids.get(1), 1);
        MainActivity main = openBoard(user);
        // The filter screen is built directly with only the project id and placed the way the app
        // shows child fragments.
        com.dordalia.app.fragments.timelog.TimeLogFilterFragment filter = new com.dordalia.app.fragments.timelog.TimeLogFilterFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("project_id", pid);
        filter.setArguments(args);
        main.setFragmentChild(filter, "TimeLog", null);
        pass(500);
        find(main.findViewById(android.R.id.content), v -> v.getId() == R.id.timellog_filter_btn).performClick();
        // With no task chosen, the report lists all 3 logs: 2 of a and 1 of b.
        waitFor(() -> timelogList(main) != null && timelogList(main).getAdapter().getItemCount() == 3);
        com.dordalia.app.fragments.timelog.TimeLogFragment byTask = new com.dordalia.app.fragments.timelog.TimeLogFragment();
        args = new android.os.Bundle();
        args.putString(com.dordalia.app.fragments.timelog.TimeLogFragment.PROJECT_ID, pid);
        // Restricted to task b, the report must show only its single log.
        args.putString(com.dordalia.app.fragments.timelog.TimeLogFragment.TASK_ID, ids.get(1));
        byTask.setArguments(args);
        main.setFragmentChild(byTask, "TimeLog", null);
        waitFor(() -> timelogList(main) != null && timelogList(main).getAdapter().getItemCount() == 1);
        assertEquals("b", ((TextView) timelogList(main).getChildAt(0).findViewById(R.id.timelog_title)).getText().toString());
    }

    @Test
    public void b21_searchAndFilterTasksOfTheOpenProject() throws Exception {
        String user = newUser();
        project(user, true);
        MainActivity main = openBoard(user);
        pass(500);
        // The search button is looked up through MainActivity's static activity field.
        MainActivity.activity.findViewById(R.id.search_menu_button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SearchProject search = Robolectric.buildActivity(SearchProject.class, intent).setup().get();
        pass(300);
        ((android.widget.EditText) search.findViewById(R.id.search_filter)).setText("b");
        // Only b's title contains "b".
        waitFor(() -> shown(search).equals(Arrays.asList("b")));
        // filter_action opens the filter panel; both the search text and the panel's title field
        // are then cleared.
        search.findViewById(R.id.filter_action).performClick();
        ((android.widget.EditText) search.findViewById(R.id.search_filter)).setText("");
        ((android.support.design.widget.TextInputLayout) search.findViewById(R.id.search_filter_textinput)).getEditText().setText("");
        search.findViewById(R.id.select_sections).performClick();
        // Picks the "Doing" section; only c lies in that section.
        choose("Doing");
        assertEquals("Doing", ((TextView) search.findViewById(R.id.section_title)).getText().toString());
        search.findViewById(R.id.search_action).performClick();
        waitFor(() -> shown(search).equals(Arrays.asList("c")));

        // a panel title narrows the search, and clearing it widens the search again
        android.widget.EditText title = ((android.support.design.widget.TextInputLayout) search.findViewById(R.id.search_filter_textinput)).getEditText();
        search.findViewById(R.id.filter_action).performClick();
        // The section filter is removed, so the title alone decides the search.
        search.findViewById(R.id.remove_section).performClick();
        title.setText("b");
        search.findViewById(R.id.search_action).performClick();
        waitFor(() -> shown(search).equals(Arrays.asList("b")));
        search.findViewById(R.id.filter_action).performClick();
        title.setText("");
        search.findViewById(R.id.search_action).performClick();
        // With the title cleared, all 3 tasks come back.
        waitFor(() -> shown(search).size() == 3);

        // a member picked by e-mail joins the filter
        search.findViewById(R.id.select_members).performClick();
        pass(300);
        // The contact picker is a fragment found by its TAG.
        android.support.v4.app.Fragment picker = search.getSupportFragmentManager().findFragmentByTag(com.dordalia.app.dialog.contact_picker.ContactPickerDialog.TAG);
        ((TextView) picker.getView().findViewById(R.id.selected_users)).setText(user + "@mail.example");
        picker.getView().findViewById(R.id.return_contact).performClick();
        pass(300);
        // Picking a member shows the assignee list in the filter.
        assertEquals(View.VISIBLE, search.findViewById(R.id.assign_to_rv).getVisibility());
    }

    private static android.support.v4.app.Fragment showTask(MainActivity main) {
        // The task dialog is a child fragment of ProjectShowFragment; the result is null while the
        // dialog is not open.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.dordalia.app.fragments.project_show.ProjectShowFragment) {
                for (android.support.v4.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof com.dordalia.app.dialog.show_task.ShowTaskDialog) {
                        return c;
                    }
                }
            }
        }
        return null;
    }

    private static List<String> shown(SearchProject search) {
        List<View> views = new ArrayList<>();
        // Only the task titles inside the search screen's result list count.
        findAll(search.findViewById(R.id.projectlist_rv), v -> v.getId() == R.id.task_title, views);
        List<String> out = new ArrayList<>();
        for (View v : views) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    @Test
    public void b29_moveATaskThroughTheSheetListAndSectionPickers() throws Exception {
        String user = newUser();
        String pid = project(user, false);
        MainActivity main = openBoard(user);
        // Tapping b's card opens its task dialog.
        taskCard(main, "b").performClick();
        pass(500);
        waitFor(() -> showTask(main) != null && showTask(main).getView() != null);
        android.support.v4.app.Fragment show = showTask(main);
        // The extra pause lets the dialog finish loading before its menu is used.
        pass(1000);
        show.getView().findViewById(R.id.more_menu).performClick();
        // popupMenu is a private field of the dialog; its "move to" item is invoked without the
        // popup being shown.
        java.lang.reflect.Field f = show.getClass().getDeclaredField("popupMenu");
        f.setAccessible(true);
        ((android.support.v7.widget.PopupMenu) f.get(show)).getMenu().performIdentifierAction(R.id.task_move_to, 0);
        pass(500);
        // The pickers come one after another: sheet, then list, then section.
        choose("Sheet 1");
        choose("Later");
        choose("Done");
        // Choosing Done puts b alone in Later's third section.
        waitFor(() -> Arrays.asList(Arrays.asList(), Arrays.asList(), Arrays.asList("b")).equals(tasksOnServer(pid, "Later")));
        waitFor(() -> titlesOf(main, "Later").contains("b"));
        assertEquals(Arrays.asList("To do (0)", "Doing (0)", "Done (1)", "b"), titlesOf(main, "Later"));
        // a and c stay where they were in Tasks.
        assertEquals(Arrays.asList("To do (1)", "a", "Doing (1)", "c", "Done (0)"), titlesOf(main, "Tasks"));
    }
}
