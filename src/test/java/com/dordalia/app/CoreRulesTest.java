/*
 * Checks the app's lower layers against the local stub server: RSA and AES round trips and the
 * file checksum, Retrofit replies parsed into Realm model objects, ProjectShowModel and
 * ProjectlistModel storing and querying them, ErrorHandler reading a 422 body, and how
 * RetrofitBuilder forms its base URL. Each server-backed test first creates and signs in a fresh
 * user. project() then builds fixture data with plain OkHttp calls under a separate login of that
 * user, acting as another client. fetch() reads the same project through the app's own Retrofit
 * path. The fields appKey, listId, taskA and taskB are set by project() and read by later steps of
 * the same test, so project() must run before call() or any use of those ids.
 */
package com.dordalia.app;

import android.content.Context;

import com.dordalia.app.libraries.realofit.helper.StringRealm;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.libraries.zero_knowledge.Encryptor;
import com.dordalia.app.libraries.zero_knowledge.RSA.PPKeys;
import com.dordalia.app.libraries.zero_knowledge.RSA.RSA;
import com.dordalia.app.libraries.zero_knowledge.checksum.Checksum;
import com.dordalia.app.models.model.ProjectShowModel;
import com.dordalia.app.models.model.ProjectlistModel;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.project_get.ProjectData;
import com.dordalia.app.models.realm_objects.project_get.Project;
import com.dordalia.app.models.realm_objects.project_get.ProjectSheetTaskListSections;
import com.dordalia.app.models.realm_objects.projectlist_get.Projectlist;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistData;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistDataEach;
import com.dordalia.app.models.realm_objects.task_get.ProjectSheetTaskListSectionTasks;
import com.dordalia.app.models.realm_objects.task_get.TasksBase;
import com.dordalia.app.models.realm_objects.task_list_get.ProjectSheetTaskList;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.helper.ErrorHandler;
import com.dordalia.app.networks.retrofit.RetrofitBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import io.realm.Realm;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * B43 and the rules under the jobs: the crypto helpers, RealofitLib parsing server replies, the
 * Realm models saving, querying and deleting them, ErrorHandler, and Config's base URL.
 */
public class CoreRulesTest extends AppTestBase {

    /**
     * One client for all fixture calls; it carries none of the app's session, only the X-APP-KEY
     * header that each request sets.
     */
    private final OkHttpClient http = new OkHttpClient();
    /**
     * Set by project(): appKey is the fixture client's login, listId the new project's first task
     * list, and taskA and taskB its two tasks. Each call of project() overwrites them, so after
     * two calls they describe the second project.
     */
    private String appKey, listId, taskA, taskB;

    /**
     * Robolectric's application, used as the Context that RetrofitBuilder and SessionHelper take.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    // ---- fixture: made by another client of the same user, through the server's HTTP API ----

    private JsonObject call(String method, String path, RequestBody body) throws Exception {
        // Paths are relative to the server's api/v1 root. The reply's status isn't checked; only
        // its data object is returned, or null if the reply has none.
        Request request = new Request.Builder().url(server.url() + "api/v1/" + path).header("X-APP-KEY", appKey)
                .method(method, body).build();
        // The try block closes the response once its body has been read.
        try (okhttp3.Response response = http.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** A plain project "Board" whose first list holds, in "To do", task a (tag "urgent", assigned to the user) and b. */
    private String project(String user) throws Exception {
        // A login of its own for the fixture client, so its calls don't touch the app key that
        // signIn stored for the app.
        appKey = server.login(user);
        String userId;
        // The store is shared with the server's threads, so it is read under its lock.
        synchronized (server.store()) {
            userId = server.store().accountByIdentifier(user).id;
        }
        // The reply to the create call already holds the project's sheets; both tasks go into the
        // first list of the first sheet.
        JsonObject p = call("POST", "projects", new FormBody.Builder().add("title", "Board").build());
        listId = p.getAsJsonArray("sheets").get(0).getAsJsonObject().getAsJsonArray("task_lists").get(0)
                .getAsJsonObject().get("id").getAsString();
        // Task a carries the tag and assignee that filter() later matches on; b has neither, so a
        // filter on both finds a alone.
        taskA = call("POST", "tasks", new FormBody.Builder().add("tasklist_id", listId).add("title", "a").add("order", "0")
                .add("tags", "urgent").add("assigned_to", userId).build()).get("id").getAsString();
        taskB = call("POST", "tasks", new FormBody.Builder().add("tasklist_id", listId).add("title", "b").add("order", "0")
                .build()).get("id").getAsString();
        return p.get("id").getAsString();
    }

    /** The project as the app fetches it (ProjectShowPresenter's call). */
    private static Project fetch(String pid) throws Exception {
        // Goes through the app's Retrofit interface with the app key SessionHelper holds after
        // signIn, so the reply is parsed by the app's converters. The value is body(), which
        // Retrofit leaves null on a non-success reply.
        return RetrofitBuilder.getInstance(Project.class, app())
                .getProject(SessionHelper.getInstance(app()).getApp_key(), pid).execute().body();
    }

    // ---- B43 ----

    @Test
    public void b43_rsaRoundTripAndSignedInAccountOpensProjectKey() throws Exception {
        String user = newUser();
        signIn(user);
        // A fresh 2048-bit pair, so this first round trip doesn't depend on the signed-in
        // account's keys.
        PPKeys keys = RSA.createKeys(2048);
        // nanoTime makes the plaintext differ from run to run.
        String projectKey = "project-key-" + System.nanoTime();
        String sealed = RSA.encrypt(keys.getPublicKey(), projectKey);
        assertEquals(projectKey, RSA.decrypt(keys.getPrivatekey(), sealed));
        // The wrong private key gives "", which the project list reads as a locked project.
        assertEquals("", RSA.decrypt(RSA.createKeys(2048).getPrivatekey(), sealed));

        // Sign-in unwrapped the account's private key; a key sealed for its public key on the server opens.
        String publicKey;
        synchronized (server.store()) {
            publicKey = server.store().accountByIdentifier(user).publicKey;
        }
        // setAESKey is given the key RSA-sealed for the account's public key; it must open it with
        // the private key that sign-in unwrapped and return it in plain. The next line shows the
        // Encryptor keeps that key for decrypt.
        assertEquals(projectKey, Encryptor.getInstance().setAESKey(RSA.encrypt(publicKey, projectKey)));
        assertEquals("Board", Encryptor.getInstance().decrypt(AES.encrypt(projectKey, "Board")));
    }

    @Test
    public void b43_aesStringAndFileRoundTripsAndChecksum() throws Exception {
        String sealed = AES.encrypt("pass", "Über title");
        // Two encryptions of the same text under the same password differ, so the output isn't
        // fixed by password and text alone. Decryption still returns the text, and a wrong
        // password gives an empty string instead of throwing.
        assertNotEquals(sealed, AES.encrypt("pass", "Über title"));
        assertEquals("Über title", AES.decrypt("pass", sealed));
        assertEquals("", AES.decrypt("wrong", sealed));

        // Over one 1 MiB block, so the file is sealed block by block, one line each.
        byte[] bytes = new byte[1024 * 1024 + 12345];
        // Seed 7 gives the same content on every run.
        new Random(7).nextBytes(bytes);
        File dir = Files.createTempDirectory("aes").toFile();
        File source = new File(dir, "photo.jpg"), sealedFile = new File(dir, "sealed"), opened = new File(dir, "opened");
        Files.write(source.toPath(), bytes);
        AES.encrypt("pass", source, sealedFile);
        // decrypt returns the File it wrote; File equality compares paths, so this checks the
        // returned file is the requested target.
        assertEquals(opened, AES.decrypt("pass", sealedFile, opened));
        assertArrayEquals(bytes, Files.readAllBytes(opened.toPath()));

        // Equal checksums of the source and the opened copy agree with the byte comparison above.
        assertEquals(Checksum.generate(source), Checksum.generate(opened));
        // Overwriting the source with three known bytes pins the checksum's form: a lowercase hex
        // string of 32 characters.
        Files.write(source.toPath(), "abc".getBytes("UTF-8"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Checksum.generate(source));
    }

    // ---- RealofitLib, Realm through the models ----

    @Test
    public void realofitParsesProjectReplyWithNestedLists() throws Exception {
        String user = newUser();
        signIn(user);
        String pid = project(user);
        ProjectData data = fetch(pid).getData();
        assertEquals("Board", data.getTitle());
        assertEquals(user, data.getUsers().get(0).getUsername());
        ProjectSheetTaskList list = data.getSheets().get(0).getTask_lists().get(0);
        assertEquals(listId, list.getId());
        ProjectSheetTaskListSections todo = list.getSections().get(0);
        // The To do section holds a then b, in the order they were created.
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(todo.getTasks().get(0).getTitle(), todo.getTasks().get(1).getTitle()));
        // The comparison depends on StringRealm being equal by its wrapped string.
        assertEquals(new StringRealm("urgent"), todo.getTasks().get(0).getTags().get(0));
        // task_order holds the ids of the list's tasks, each wrapped in StringRealm.
        assertTrue(list.getTask_order().contains(new StringRealm(taskB)));
        assertTrue(data.getTags().contains(new StringRealm("urgent")));
    }

    @Test
    public void projectShowModelUpsertsByKeyAndQueriesLinkPaths() throws Exception {
        String user = newUser();
        signIn(user);
        String pid = project(user);
        // The test's own Realm instance, closed at the end only after the model has been torn
        // down.
        Realm realm = Realm.getDefaultInstance();
        List<ProjectData> shown = new ArrayList<>();
        // The model reports each shown project through the callback; shown collects the reports so
        // the test can wait for the first.
        ProjectShowModel model = new ProjectShowModel(shown::add, realm);
        ProjectData first = fetch(pid).getData();
        String sheetId = first.getSheets().get(0).getId();
        model.getProject(first, pid);
        // The callback firing is the sign that the first save has landed.
        waitFor(() -> shown.size() > 0);

        // Renames task a on the server through the fixture client, so the second fetch carries the
        // changed title.
        call("PUT", "tasks/" + taskA, RequestBody.create(MediaType.parse("application/json"), "{\"title\":\"a2\"}"));
        model.getProject(fetch(pid).getData(), pid);
        // Waiting on the stored title shows that the second save replaced the task row's data.
        waitFor(() -> realm.where(ProjectSheetTaskListSectionTasks.class).equalTo("id", taskA).findAll().first().getTitle().equals("a2"));
        // One row per id after two saves: getProject upserts by primary key rather than adding
        // copies.
        assertEquals(1, realm.where(ProjectData.class).equalTo("id", pid).findAll().size());
        assertEquals(1, realm.where(ProjectSheetTaskListSectionTasks.class).equalTo("id", taskA).findAll().size());
        List<String> rows = new ArrayList<>();
        // converted_tasks flattens sections and tasks into one list. Each section is a header row
        // with its task count, followed by its tasks: To do (2), a2, b, then the empty Doing (0)
        // and Done (0).
        for (ProjectSheetTaskListSectionTasks row : model.getLists(sheetId).get(0).getConverted_tasks()) {
            rows.add(row.getTitle());
        }
        assertEquals(Arrays.asList("To do (2)", "a2", "b", "Doing (0)", "Done (0)"), rows);

        // Link paths: sections.tasks.id, users.username, converted_users.id and tags.val.
        assertEquals(listId, model.findTaskListIDFromTaskID(taskB));
        // The session's user id must be what findUserIDPoject finds by username among the
        // project's users.
        String userId = SessionHelper.getInstance(app()).getUser_id();
        assertEquals(userId, model.findUserIDPoject(pid, user));
        Users me = realm.where(Users.class).equalTo("id", userId).findAll().first();
        // The user list and the tag are the only non-null criteria; task a is the one task
        // assigned to this user and tagged urgent.
        List<ProjectSheetTaskListSectionTasks> found = model.filter(pid, null, Arrays.asList(me), null, "urgent", null, null);
        assertEquals(1, found.size());
        assertEquals(taskA, found.get(0).getId());
        // A tag that no task has gives null, not an empty list.
        assertEquals(null, model.filter(pid, null, null, null, "later", null, null));
        // The model is torn down before the Realm it was given is closed.
        model.onDestory();
        realm.close();
    }

    @Test
    public void projectlistModelListenerFiresAfterCommitAndDeleteLeavesTheLists() throws Exception {
        String user = newUser();
        signIn(user);
        String keep = project(user);
        // A second project; project() overwrites the fixture fields, which this test doesn't read.
        String gone = project(user);
        Realm realm = Realm.getDefaultInstance();
        List<ProjectlistData> told = new ArrayList<>();
        ProjectlistModel model = new ProjectlistModel(told::add, realm);
        // Empties the tables, so the counts below see only this user's two projects.
        model.clearAllTables();
        String userId = SessionHelper.getInstance(app()).getUser_id();
        Response<Projectlist> reply = RetrofitBuilder.getInstance(Projectlist.class, app())
                .getProjectlist(SessionHelper.getInstance(app()).getApp_key(), null, "open").execute();
        // saveAll stores the open list for userId. getAll gives null until that write lands, which
        // is why the wait tests for null.
        model.saveAll(reply.body().getData(), userId);
        waitFor(() -> model.getAll(userId) != null);
        assertEquals(2, model.getAll(userId).size());
        // Saving alone doesn't fire the listener; only the later close and remove do.
        assertTrue(told.isEmpty());

        // The expected index is taken from getAll before closeProject runs, because Java evaluates
        // the left argument first. closeProject must return the position the project had in the
        // open list.
        assertEquals(ids(model.getAll(userId)).indexOf(gone), model.closeProject(gone, userId));
        waitFor(() -> told.size() == 1);
        // The first report has keep still open and gone among the closed projects.
        assertEquals(Arrays.asList(keep), ids(told.get(0).getProjects()));
        assertEquals(Arrays.asList(gone), ids(told.get(0).getClosed_projects()));

        // Removing deletes the row itself, so it leaves both lists, as the second report and the
        // empty query show.
        model.removeProject(gone);
        waitFor(() -> told.size() == 2);
        assertTrue(told.get(1).getClosed_projects().isEmpty());
        assertTrue(realm.where(ProjectlistDataEach.class).equalTo("id", gone).findAll().isEmpty());
        model.onDestory();
        realm.close();
    }

    /**
     * Keeps the list's order, so an index taken from the result matches the model's positions.
     */
    private static List<String> ids(List<ProjectlistDataEach> list) {
        List<String> out = new ArrayList<>();
        for (ProjectlistDataEach each : list) {
            out.add(each.getId());
        }
        return out;
    }

    // ---- ErrorHandler, Config ----

    @Test
    public void errorHandlerReadsValidationErrorOfServerReply() throws Exception {
        String user = newUser();
        signIn(user);
        project(user);
        // An empty tag breaks the server's length rule on tags, so the server answers 422 with a
        // validation error.
        String body = "{\"tasklist_id\":\"" + listId + "\",\"title\":\"c\",\"tags\":[\"\"]}";
        Response<TasksBase> reply = RetrofitBuilder.getInstance(TasksBase.class, app()).createTask(
                SessionHelper.getInstance(app()).getApp_key(), RequestBody.create(MediaType.parse("application/json"), body)).execute();
        assertEquals(422, reply.code());
        // ErrorHandler parses the raw error body. is() and getTranslateOf() look up one error
        // kind, and getErrorString() gives the message as a whole.
        ErrorHandler error = new ErrorHandler(reply.errorBody().string());
        assertTrue(error.is(ErrorHandler.ServerError.TAG_VALIDATION));
        assertEquals("Tags must be 1 to 255 characters long", error.getTranslateOf(ErrorHandler.ServerError.TAG_VALIDATION));
        assertEquals("Tags must be 1 to 255 characters long", error.getErrorString());
        // A body of another shape has no errors: the callers fall back to their own message.
        ErrorHandler other = new ErrorHandler("<html>Bad gateway</html>");
        assertFalse(other.is(ErrorHandler.ServerError.TAG_VALIDATION));
        assertEquals("", other.getErrorString());
    }

    @Test
    public void configDomainSettingMakesBaseUrlUnlessTeamAddressIsFullUrl() throws Exception {
        String user = newUser();
        signIn(user);
        String key = SessionHelper.getInstance(app()).getApp_key();
        // The domain setting the build passes as a system property; the expected URLs are built
        // from it.
        String domain = System.getProperty("dordalia.domain");
        // The signed-in account's team address is the server's full URL: used as it is.
        assertEquals(server.url() + "api/v1/projects?type=open", RetrofitBuilder.getInstance(Projectlist.class, app())
                .getProjectlist(key, null, "open").request().url().toString());
        // A team label goes before the Config domain setting.
        assertEquals("http://team." + domain + "/api/v1/projects?type=open", RetrofitBuilder.getInstance(Projectlist.class, app(), "team")
                .getProjectlist(key, null, "open").request().url().toString());
        // No team address: the Config domain setting alone, which reaches this machine's server.
        Response<Projectlist> reply = RetrofitBuilder.getInstance(Projectlist.class, app(), (String) null)
                .getProjectlist(key, null, "open").execute();
        // raw() shows the URL actually requested, so this checks the team-less call went to the
        // domain alone, was answered 200, and listed no projects.
        assertEquals("http://" + domain + "/api/v1/projects?type=open", reply.raw().request().url().toString());
        assertEquals(200, reply.code());
        assertTrue(reply.body().getData().getProjects().isEmpty());
    }
}
