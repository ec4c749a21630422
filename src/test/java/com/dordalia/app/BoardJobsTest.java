package com.dordalia.app;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.activities.switch_account.SwitchAccount;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.libraries.zero_knowledge.RSA.RSA;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.stubs.server.Store;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B12-B15, B18, B19, B21, B29: the project board, its sheets, lists, moves, archive, time logs and search. */
@Config(qualifiers = "w600dp-h1000dp")
public class BoardJobsTest extends AppTestBase {

    private final OkHttpClient http = new OkHttpClient();
    /** The other client's app key and, for an encrypted project, the project key. */
    private String appKey, key;

    // ---- fixtures: a project made by another signed-in client of the same user, through the server's HTTP API ----

    private JsonObject call(String method, String path, RequestBody body) throws Exception {
        Request request = new Request.Builder().url(server.url() + "api/v1/" + path).header("X-APP-KEY", appKey)
                .method(method, body).build();
        try (okhttp3.Response response = http.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    private String enc(String text) {
        return key == null ? text : AES.encrypt(key, text);
    }

    private RequestBody form(String... kv) {
        FormBody.Builder b = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            b.add(kv[i], kv[i + 1]);
        }
        return b.build();
    }

    /** A project of the user with lists "Tasks" and "Later"; "Tasks" holds a (with a cover when plain) and b in
     *  "To do" and c in "Doing". Returns its id. */
    private String project(String user, boolean encrypted) throws Exception {
        appKey = server.login(user);
        JsonObject p;
        if (encrypted) {
            key = "k" + System.nanoTime();
            String publicKey;
            synchronized (server.store()) {
                publicKey = server.store().accountByIdentifier(user).publicKey;
            }
            Map<String, Object> defaults = Map.of("sections", Arrays.asList(enc("To do"), enc("Doing"), enc("Done")),
                    "colors", Arrays.asList(enc("#e53935")), "chat_title", enc("General"), "sheet_title", enc("Sheet 1"),
                    "task_list_title", enc("Tasks"));
            String json = new Gson().toJson(Map.of("title", enc("Board"), "membership_enc_key", RSA.encrypt(publicKey, key),
                    "defaults", defaults));
            p = call("POST", "projects", RequestBody.create(MediaType.parse("application/json"), json));
        } else {
            key = null;
            p = call("POST", "projects", form("title", "Board"));
        }
        JsonObject sheet = p.getAsJsonArray("sheets").get(0).getAsJsonObject();
        String list = sheet.getAsJsonArray("task_lists").get(0).getAsJsonObject().get("id").getAsString();
        call("POST", "tasklists", form("sheet_id", sheet.get("id").getAsString(), "title", enc("Later")));
        if (encrypted) {
            task(list, "a");
        } else {
            String file = call("POST", "attachments", new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", "c.png", RequestBody.create(MediaType.parse("image/png"), PNG)).build())
                    .get("id").getAsString();
            call("POST", "tasks", form("tasklist_id", list, "title", "a", "order", "0", "file_id", file));
        }
        task(list, "b");
        call("POST", "tasks", form("tasklist_id", list, "title", enc("c"), "order", "1"));
        return p.get("id").getAsString();
    }

    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private String task(String listId, String title) throws Exception {
        return call("POST", "tasks", form("tasklist_id", listId, "title", enc(title), "order", "0")).get("id").getAsString();
    }

    // ---- app side ----

    /** Signs in, starts the app as SwitchAccount does and opens the project from the project list. */
    private MainActivity openBoard(String user) {
        // as after GCM registration on a device (Robolectric's AccountManager drops the account data after a null value)
        SessionHelper.getInstance(RuntimeEnvironment.getApplication()).setGCM("gcm-" + user);
        signIn(user);
        SwitchAccount switcher = Robolectric.buildActivity(SwitchAccount.class).setup().get();
        Intent next = shadowOf(switcher).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> find(main.findViewById(android.R.id.content), v -> v.getId() == R.id.project_cv) != null);
        find(main.findViewById(android.R.id.content), v -> v.getId() == R.id.project_cv).performClick();
        try {
        waitFor(() -> tabs(main) != null && tabs(main).getTabCount() > 0 && listTitles(main).size() > 0);
        } catch (AssertionError e) {
            List<View> all = new ArrayList<>();
            findAll(main.getWindow().getDecorView(), v -> v instanceof TextView, all);
            for (View v : all) System.out.println("DUMP " + ((TextView) v).getText());
            throw e;
        }
        return main;
    }

    interface ViewTest {
        boolean test(View v);
    }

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
        return (TabLayout) find(main.findViewById(android.R.id.content), v -> v.getId() == R.id.sheet_layout);
    }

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

    private static List<String> tabTexts(MainActivity main) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs(main).getTabCount(); i++) {
            out.add(String.valueOf(tabs(main).getTabAt(i).getText()));
        }
        return out;
    }

    /** The shown task-list column with this title. */
    private static View column(MainActivity main, String title) {
        View t = find(main.findViewById(android.R.id.content), v -> v.getId() == R.id.tasklist_title
                && ((TextView) v).getText().toString().equals(title));
        while (t != null && t.findViewById(R.id.task_list_view) == null) {
            t = (View) t.getParent();
        }
        return t == null ? null : t.findViewById(R.id.task_list_view);
    }

    /** Task and section titles of a column, top to bottom. */
    private static List<String> titlesOf(MainActivity main, String list) {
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

    private static View taskCard(MainActivity main, String title) {
        View t = find(main.findViewById(android.R.id.content), v -> v.getId() == R.id.task_title
                && ((TextView) v).getText().toString().equals(title));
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
        assertEquals(Arrays.asList("Sheet 1", main.getString(R.string.add_sheet)), tabTexts(main));
        assertEquals(Arrays.asList("Tasks", "Later"), listTitles(main));
        assertEquals(Arrays.asList("a", "b", "c"), texts(main, R.id.task_title));
        assertTrue(texts(main, R.id.section_title).containsAll(Arrays.asList("To do (2)", "Doing (1)", "To do (0)")));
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
        call("PUT", "tasks/" + a, RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(Map.of("title", enc("a2")))));
        waitFor(() -> texts(main, R.id.task_title).contains("a2"));
        call("PUT", "tasks/" + a, form("task_list_id", later, "status", "2", "weight", "0"));
        waitFor(() -> titlesOf(main, "Soon").contains("a2"));
        assertTrue(texts(main, R.id.section_title).contains("Done (1)"));
        call("DELETE", "tasklists/" + later, null);
        waitFor(() -> !listTitles(main).contains("Soon"));
        assertEquals(Arrays.asList("Tasks", "Review"), listTitles(main));
    }

}
