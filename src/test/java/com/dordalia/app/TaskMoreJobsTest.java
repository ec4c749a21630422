/*
 * Drives the app's open-task screen end to end against a stub server. Each test builds its own
 * user, project and task through the server's HTTP API, plain or encrypted with a fresh project
 * key, and opens the task in MainActivity the way a push notification does. It then clicks through
 * views, dialogs and menus. Results are checked both on screen and in the server's stored objects,
 * which are read inside synchronized blocks on server.store(). The screen helpers find views by
 * walking view trees for an id, text or visibility match. An @After hook lets posted work run
 * before each test ends.
 */
package com.dordalia.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.activities.search_project.SearchProject;
import com.dordalia.app.dialog.contact_picker.AssignContactPickerDialog;
import com.dordalia.app.dialog.contact_picker.ContactPickerDialog;
import com.dordalia.app.dialog.cover_picker.CoverPicker;
import com.dordalia.app.dialog.show_task.ShowTaskDialog;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.libraries.zero_knowledge.RSA.RSA;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.services.GCM.GCMProperties;
import com.dordalia.stubs.server.Store;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B26–B28, B30–B32: checklists, cover, share, archive/delete, pickers and the timer of an open task. */
public class TaskMoreJobsTest extends AppTestBase {

    /**
     * Image bytes decoded once from base64 and sent as image/png: the fixture's cover upload and
     * the file the fake system picker returns both use them, and the encrypted-cover test compares
     * stored bytes against them.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    /**
     * A single HTTP client serves every API call a test makes; JUnit creates a new instance per
     * test, so this and the fields below start empty for each test.
     */
    private final OkHttpClient http = new OkHttpClient();
    /**
     * Filled by fixture and read by openTask, stored() and the tests; username is also the contact
     * name the assignee tests look for.
     */
    private String username, userId, appKey, projectId, listId, taskId;
    /** The project key of an encrypted project, else null. */
    private String key;
    /**
     * Set by openTask, or directly in the contact test; coverPicker, pickNewCover and the share
     * test's late dismissal all need it set first.
     */
    private MainActivity main;

    // ---- fixture: made through the server's API as the signed-in user ----

    private JsonObject api(String session, String method, String path, RequestBody body) throws Exception {
        // Calls server.url() + "api/v1/" + path with the given session in X-APP-KEY; a null body
        // is passed straight through, which the DELETE timelog call relies on, and
        // try-with-resources closes the response.
        try (Response r = http.newCall(new Request.Builder().url(server.url() + "api/v1/" + path)
                .header("X-APP-KEY", session).method(method, body).build()).execute()) {
            // The body is read once into a string so the same text can serve as the failure
            // message and be parsed.
            String text = r.body().string();
            // Any unsuccessful status fails the test at once, naming the path and the server's
            // answer.
            assertTrue(path + ": " + text, r.isSuccessful());
            // The answer must be a JSON object; callers then read data.id from it.
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private String enc(String text) {
        // Without a project key the text goes out unchanged, so enc("Garden") sends "Garden"; with
        // a key it sends the AES ciphertext. The same fixture code therefore builds plain and
        // encrypted projects.
        return key == null ? text : AES.encrypt(key, text);
    }

    private void fixture(boolean cover) throws Exception {
        // Plain project: no project key is made, so key stays null.
        fixture(cover, false);
    }

    /** Signs in and makes a project (texts encrypted with a new project key when encrypted) with a task assigned
     *  to the user (tags, optionally an image cover). */
    private void fixture(boolean cover, boolean encrypted) throws Exception {
        // The app is signed in as a new user, and its session key and user id are read back from
        // SessionHelper so the API calls act as that same user.
        username = newUser();
        signIn(username);
        appKey = SessionHelper.getInstance(RuntimeEnvironment.getApplication()).getApp_key();
        userId = SessionHelper.getInstance(RuntimeEnvironment.getApplication()).getUser_id();
        // A plain project is created from a form body holding only the title.
        RequestBody project = new FormBody.Builder().add("title", "Garden").build();
        if (encrypted) {
            // The project key is made unique per fixture by appending System.nanoTime() to "k".
            key = "k" + System.nanoTime();
            String publicKey;
            synchronized (server.store()) {
                // The user's public key is read from the stub store under its lock; the project
                // key is RSA-encrypted with it as membership_enc_key, and the same key goes into
                // the notification intent.
                publicKey = server.store().accountByIdentifier(username).publicKey;
            }
            // Every default name of an encrypted project is sent through enc, so the server holds
            // ciphertext for sections, colour, chat, sheet and task list titles.
            Map<String, Object> defaults = Map.of("sections", Arrays.asList(enc("To do"), enc("Doing"), enc("Done")),
                    "colors", Arrays.asList(enc("#e53935")), "chat_title", enc("General"), "sheet_title", enc("Sheet 1"),
                    "task_list_title", enc("Tasks"));
            // An encrypted project goes out as JSON rather than as a form, because defaults is a
            // nested object.
            project = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(Map.of("title", enc("Garden"),
                    "membership_enc_key", RSA.encrypt(publicKey, key), "defaults", defaults)));
        }
        projectId = api(appKey, "POST", "projects", project).getAsJsonObject("data").get("id").getAsString();
        synchronized (server.store()) {
            // The task goes into the first list of the project's first sheet, as the store records
            // them; b30 later checks that this list is empty again.
            listId = server.store().sheets.get(server.store().projects.get(projectId).sheets.get(0)).lists.get(0);
        }
        // A HashMap is used so file_id can be left out when no cover is wanted.
        Map<String, Object> task = new HashMap<>();
        task.put("tasklist_id", listId);
        task.put("title", enc("Water the roses"));
        task.put("tags", Arrays.asList(enc("urgent"), enc("outdoor")));
        // The task starts assigned to the signed-in user; the unpick test shows the timer button
        // is visible in this state and hidden once nobody is assigned.
        task.put("assigned_to", Arrays.asList(userId));
        if (cover) {
            // The uploaded attachment becomes the task's file_id, and b27 takes the resulting
            // coverId as the first cover.
            task.put("file_id", upload("rose.png"));
        }
        taskId = api(appKey, "POST", "tasks", RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(task)))
                .getAsJsonObject("data").get("id").getAsString();
    }

    private String upload(String name) throws Exception {
        // Sends a multipart form whose "file" part carries the image bytes under the given file
        // name, and returns the new attachment's id.
        return api(appKey, "POST", "attachments", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("image/png"), PNG)).build())
                .getAsJsonObject("data").get("id").getAsString();
    }

    /** Opens the task as a tapped push notification does: MainActivity with the ids, which shows the
     *  project's board (storing the project on the device) and the task over it. */
    private ShowTaskDialog openTask() {
        // The extras a tapped push notification carries; MEMBERSHIP_KEY is the project key, or
        // null for a plain project.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(GCMProperties.USER_ID, userId)
                .putExtra(GCMProperties.PROJECT_ID, projectId)
                .putExtra(GCMProperties.PROJECT_TITLE, "Garden")
                .putExtra(GCMProperties.TASK_ID, taskId)
                .putExtra(GCMProperties.MEMBERSHIP_KEY, key);
        // setup() runs the activity through create, start and resume before the board and task are
        // awaited.
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The task dialog is added to the activity's fragment manager under the tag "sad", so the
        // wait is first for it to exist.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("sad") != null);
        ShowTaskDialog dialog = (ShowTaskDialog) main.getSupportFragmentManager().findFragmentByTag("sad");
        // Then the wait is for its view, the edit_mode button being visible and the title bar
        // showing the plain task title; for an encrypted project, that title proves it was
        // decrypted on the device.
        waitFor(() -> dialog.getView() != null && dialog.getView().findViewById(R.id.edit_mode).getVisibility() == View.VISIBLE
                && text(dialog.getView(), R.id.actionbar_title).equals("Water the roses"));
        return dialog;
    }

    /** Reads the server's stored state under its lock. */
    private static boolean held(java.util.function.BooleanSupplier read) {
        // The store lock is held while the whole supplier runs, so a check that reads several
        // fields, or a view and the store together, sees one consistent state.
        synchronized (server.store()) {
            return read.getAsBoolean();
        }
    }

    private Store.Task stored() {
        synchronized (server.store()) {
            // Returns null once no task with taskId is stored, which the delete test waits for.
            return server.store().tasks.get(taskId);
        }
    }

    // ---- screen helpers ----

    private static String text(View root, int id) {
        // The view under the id must be a TextView; another view type fails the cast, and a
        // missing id fails with a null pointer.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth first and pre-order: the root is tested before its children, and children are tested
     * in index order. The first match is returned and hidden views are included. A predicate that
     * always returns false therefore visits every view in that order, which the contact test uses
     * to collect names.
     */
    private static View find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View withText(View root, int id, String value) {
        // Matches only a shown view with the given id whose text equals the value exactly; any
        // view with that id must be a TextView.
        return find(root, v -> v.getId() == id && v.isShown() && ((TextView) v).getText().toString().equals(value));
    }

    /** The list row (a RecyclerView's child) that holds the view. */
    private static View row(View v) {
        // Climbs parents until the next parent is a RecyclerView; the view must sit inside one, or
        // the climb runs off the view tree and fails.
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static MaterialDialog latestDialog() {
        // The latest dialog must be a MaterialDialog or the cast fails; the share dialog is
        // therefore fetched as a plain Dialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Types into the latest input dialog and presses its positive button. */
    private static void input(String value) {
        MaterialDialog d = latestDialog();
        // The typed value replaces whatever the field held, and settle(100) gives the submitted
        // change time to be handled before the caller's next check.
        d.getInputEditText().setText(value);
        d.getActionButton(DialogAction.POSITIVE).performClick();
        settle(100);
    }

    /** Picks an entry of the latest list dialog by its text. */
    private static void choose(String value) {
        MaterialDialog d = latestDialog();
        // The entry is waited for by its md_title text, and row() climbs from that title to the
        // list row, which is then clicked.
        waitFor(() -> withText(d.getRecyclerView(), R.id.md_title, value) != null);
        row(withText(d.getRecyclerView(), R.id.md_title, value)).performClick();
        settle(100);
    }

    private static void confirm() {
        // Presses the positive button of whatever dialog is latest; the remove, archive and delete
        // steps call it right after the action that opens their confirmation.
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        settle(100);
    }

    private static String str(int id) {
        // Resolves an app string so menu titles, list entries and toasts are compared with the
        // app's own resources rather than fixed text.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private CoverPicker coverPicker() {
        // The cover picker lives in the activity's fragment manager under "bottom sheet", not in
        // the task dialog's; the wait covers both its presence and its view.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("bottom sheet") != null
                && main.getSupportFragmentManager().findFragmentByTag("bottom sheet").getView() != null);
        return (CoverPicker) main.getSupportFragmentManager().findFragmentByTag("bottom sheet");
    }

    /** "Pick new image" in the cover picker, answered by the system picker with a new PNG file. */
    private void pickNewCover(String name) throws Exception {
        // Pressing pick_cover_image must start an activity for result whose intent is
        // ACTION_CHOOSER; the test then answers as the system picker would.
        coverPicker().getView().findViewById(R.id.pick_cover_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // The image is written into the app's files directory, and its file Uri comes back as the
        // result data with RESULT_OK, delivered to the same intent.
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(image.toPath(), PNG);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    private PopupMenu moreMenu(ShowTaskDialog dialog) throws Exception {
        // Clicking more_menu makes the dialog's popupMenu, which is then read by reflection; tests
        // feed its items straight to onMenuItemClick instead of tapping the popup.
        dialog.getView().findViewById(R.id.more_menu).performClick();
        java.lang.reflect.Field f = ShowTaskDialog.class.getDeclaredField("popupMenu");
        f.setAccessible(true);
        return (PopupMenu) f.get(dialog);
    }

    /** Lets what the screens posted run while the activity is still current. */
    @org.junit.After
    public void drain() {
        // Each test ends with settle(500), so work its screens posted runs while the activity is
        // still current.
        settle(500);
    }

    // ---- jobs ----

    @Test
    public void b26_checklistAndItemsAddRenameToggleDelete() throws Exception {
        // Plain project, no cover; the checklist is made, filled, toggled, renamed, emptied and
        // removed, each step confirmed in the store.
        fixture(false);
        ShowTaskDialog dialog = openTask();
        View root = dialog.getView();

        root.findViewById(R.id.add_new_checklist).performClick();
        input("Seeds");
        // The wait covers the screen title, exactly one stored checklist and a shown add-option
        // button, all under the store lock.
        waitFor(() -> held(() -> withText(root, R.id.title_checklist, "Seeds") != null && stored().checklists.size() == 1
                && find(root, v -> v.getId() == R.id.add_new_option && v.isShown()) != null));
        // With one checklist on screen, the first add_new_option in the tree is that checklist's.
        find(root, v -> v.getId() == R.id.add_new_option).performClick();
        input("Buy tulips");
        waitFor(() -> withText(root, R.id.checklist_option_checkbox, "Buy tulips") != null);
        Store.Checklist checklist;
        synchronized (server.store()) {
            // The stored checklist is kept as a reference, and later waits read its title and
            // options under the lock as the app changes them.
            checklist = server.store().checklists.get(stored().checklists.get(0));
            assertEquals("Seeds", checklist.title);
            assertEquals("Buy tulips", checklist.options.get(0).title);
        }

        // Clicking the option's checkbox marks it done, and the server's first option status turns
        // true.
        withText(root, R.id.checklist_option_checkbox, "Buy tulips").performClick();
        waitFor(() -> held(() -> checklist.options.get(0).status));

        // Edit mode shows the more menus of checklists and options, which rename and remove use.
        root.findViewById(R.id.edit_mode).performClick();
        waitFor(() -> find(root, v -> v.getId() == R.id.more_menu_checklist && v.isShown()) != null);
        find(root, v -> v.getId() == R.id.more_menu_checklist && v.isShown()).performClick();
        choose(str(R.string.edit));
        input("Bulbs");
        waitFor(() -> held(() -> "Bulbs".equals(checklist.title)));
        // The option's menu, its remove entry and the confirmation empty the checklist's options
        // on the server.
        find(root, v -> v.getId() == R.id.more_menu_checklist_option && v.isShown()).performClick();
        choose(str(R.string.remove));
        confirm();
        waitFor(() -> held(() -> checklist.options.isEmpty()));
        root.findViewById(R.id.back_dialog).performClick(); // leaving edit mode shows the stored checklists again
        waitFor(() -> withText(root, R.id.title_checklist, "Bulbs") != null && withText(root, R.id.checklist_option_checkbox, "Buy tulips") == null);
        assertNotNull(withText(root, R.id.title_checklist, "Bulbs"));
        assertNull(withText(root, R.id.checklist_option_checkbox, "Buy tulips"));

        // Edit mode is entered again, because the back press left it, so the whole checklist can
        // be removed from its own menu.
        root.findViewById(R.id.edit_mode).performClick();
        waitFor(() -> find(root, v -> v.getId() == R.id.more_menu_checklist && v.isShown()) != null);
        find(root, v -> v.getId() == R.id.more_menu_checklist && v.isShown()).performClick();
        choose(str(R.string.remove));
        confirm();
        waitFor(() -> held(() -> stored().checklists.isEmpty() && withText(root, R.id.title_checklist, "Bulbs") == null));
    }

    /**
     * Cover cycle: the fixture cover is removed, set again from the task's attachments, removed,
     * then replaced by a newly picked image. READ_EXTERNAL_STORAGE is granted before the task
     * opens.
     */
    @Test
    public void b27_coverFromAttachmentFromNewImageAndRemoved() throws Exception {
        fixture(true);
        String first = stored().coverId;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShowTaskDialog dialog = openTask();
        View root = dialog.getView();
        // The add_cover_image button is only shown in edit mode.
        root.findViewById(R.id.edit_mode).performClick();
        View coverButton = root.findViewById(R.id.add_cover_image);
        assertTrue(coverButton.isShown());

        coverButton.performClick(); // the task has a cover: the button removes it
        waitFor(() -> held(() -> stored().coverId == null));

        coverButton.performClick(); // now it opens the picker with the task's images
        View picked = coverPicker().getView();
        // The picker lists the task's images; the first preview is the fixture's upload, so
        // picking it brings back the first cover id.
        waitFor(() -> find(picked, v -> v.getId() == R.id.attachment_preview) != null);
        find(picked, v -> v.getId() == R.id.attachment_preview).performClick();
        waitFor(() -> held(() -> first.equals(stored().coverId)));
        // The button's R.integer.add tag is set after a clear and is null again once a cover is
        // set. In both cover tests, that tag tells whether the next click opens the picker or
        // removes the cover.
        waitFor(() -> coverButton.getTag(R.integer.add) == null);

        coverButton.performClick();
        waitFor(() -> held(() -> stored().coverId == null));
        coverButton.performClick();
        // A new file named tulip.png becomes the cover, and the task then holds two attachments:
        // the fixture's and the new one.
        pickNewCover("tulip.png");
        waitFor(() -> held(() -> stored().coverId != null));
        synchronized (server.store()) {
            Store.FileObj f = server.store().files.get(stored().coverId);
            assertEquals("tulip.png", f.name);
            assertEquals(2, stored().attachments.size());
        }
    }

    @Test
    public void b27_newCoverOfAnEncryptedProjectIsUploadedEncrypted() throws Exception {
        // Encrypted project without a cover; a newly picked image must reach the server flagged
        // encrypted, with its name AES-encrypted under the project key and its bytes differing
        // from the image.
        fixture(false, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShowTaskDialog dialog = openTask();
        dialog.getView().findViewById(R.id.edit_mode).performClick();
        View coverButton = dialog.getView().findViewById(R.id.add_cover_image);
        coverButton.performClick(); // before a cover was shown the button clears first, then offers the picker
        // The tag is set after that first click, so the next click opens the picker.
        assertNotNull(coverButton.getTag(R.integer.add));
        coverButton.performClick();
        pickNewCover("tulip.png");
        waitFor(() -> held(() -> stored().coverId != null));
        synchronized (server.store()) {
            Store.FileObj f = server.store().files.get(stored().coverId);
            assertTrue(f.encrypted);
            assertEquals("tulip.png", AES.decrypt(key, f.name));
            assertFalse(Arrays.equals(PNG, f.bytes));
        }
    }

    @Test
    public void b28_shareTaskByEmail() throws Exception {
        // Sharing by email: the filled share dialog closes on send, and the server records
        // "<taskId> -> <address> (anonymous)" because the checkbox was ticked.
        fixture(false);
        ShowTaskDialog dialog = openTask();
        PopupMenu menu = moreMenu(dialog);
        dialog.onMenuItemClick(menu.getMenu().findItem(R.id.task_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        ((EditText) share.findViewById(R.id.task_share_email)).setText("friend@mail.example");
        ((CheckBox) share.findViewById(R.id.task_share_chechbox)).setChecked(true);
        share.findViewById(R.id.task_share_btn).performClick();
        assertFalse(share.isShowing());
        waitFor(() -> {
            synchronized (server.store()) {
                return server.store().shares.contains(taskId + " -> friend@mail.example (anonymous)");
            }
        });

        // a refused or unsent share ends the loading and says so
        android.support.v4.widget.SwipeRefreshLayout loading = dialog.getDialog().findViewById(R.id.swipe_loading);
        // The loading indicator of the first share must stop before the failure rounds begin.
        waitFor(() -> !loading.isRefreshing());
        // Two failure rounds. First the server is reachable and given an address with no dot in
        // its domain, then it is unreachable and given a valid address. Each round must end with
        // the error_occurred toast and the loading indicator stopped.
        for (boolean reachable : new boolean[]{true, false}) {
            // Earlier toasts are cleared, so the wait can only be met by this round's toast.
            ShadowToast.reset();
            server.setReachable(reachable);
            try {
                dialog.onMenuItemClick(menu.getMenu().findItem(R.id.task_share));
                Dialog again = ShadowDialog.getLatestDialog();
                ((EditText) again.findViewById(R.id.task_share_email)).setText(reachable ? "friend@mail" : "friend@mail.example");
                again.findViewById(R.id.task_share_btn).performClick();
                waitFor(() -> str(R.string.error_occurred).equals(ShadowToast.getTextOfLatestToast()) && !loading.isRefreshing());
            } finally {
                // Reachability is restored even when a round fails, so later rounds and tests
                // reach the server.
                server.setReachable(true);
            }
        }
        // an answer that comes after the task is closed finds no screen to update
        dialog.onMenuItemClick(menu.getMenu().findItem(R.id.task_share));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.task_share_email)).setText("late@mail.example");
        ShadowDialog.getLatestDialog().findViewById(R.id.task_share_btn).performClick();
        // The task dialog is dismissed, and its removal executed, right after sending, so the
        // server's answer arrives with no dialog left. The test only asks that the share is
        // recorded and nothing fails while the answer lands.
        dialog.dismissAllowingStateLoss();
        main.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> held(() -> server.store().shares.stream().anyMatch(entry -> entry.startsWith(taskId + " -> late@mail.example"))));
        settle(300);
    }

    @Test
    public void b30_archiveUnarchiveAndDeleteTask() throws Exception {
        // Archive, unarchive and delete go through the same popup menu, whose archive item flips
        // its title after each confirmed change.
        fixture(false);
        ShowTaskDialog dialog = openTask();
        PopupMenu menu = moreMenu(dialog);
        assertEquals(str(R.string.archive), menu.getMenu().findItem(R.id.task_archive).getTitle().toString());
        dialog.onMenuItemClick(menu.getMenu().findItem(R.id.task_archive));
        confirm();
        // After archiving, the stored task is archived and the item reads unarchive; the same menu
        // object is checked, so its item must be updated in place.
        waitFor(() -> held(() -> stored().archived && str(R.string.unarchive).equals(menu.getMenu().findItem(R.id.task_archive).getTitle().toString())));

        // The result is not kept, because the call only reopens the popup; the earlier menu
        // reference is still used.
        moreMenu(dialog);
        assertEquals(str(R.string.unarchive), menu.getMenu().findItem(R.id.task_archive).getTitle().toString());
        dialog.onMenuItemClick(menu.getMenu().findItem(R.id.task_archive));
        confirm();
        waitFor(() -> held(() -> !stored().archived && str(R.string.archive).equals(menu.getMenu().findItem(R.id.task_archive).getTitle().toString())));

        moreMenu(dialog);
        dialog.onMenuItemClick(menu.getMenu().findItem(R.id.task_delete));
        confirm();
        // Deleting removes the task from the store and takes the "sad" dialog off the screen.
        waitFor(() -> held(() -> stored() == null && main.getSupportFragmentManager().findFragmentByTag("sad") == null));
        synchronized (server.store()) {
            // The fixture list's first task section is empty again.
            assertTrue(server.store().lists.get(listId).tasks.get(0).isEmpty());
        }
    }

    @Test
    public void b31_assigneePickerListsMembersAndSavesThePick() throws Exception {
        // A second user is invited by email as a member and accepts with an empty PUT under their
        // own session, so both users are project members.
        fixture(false);
        String other = newUser();
        api(appKey, "POST", "projects/" + projectId + "/membership",
                new FormBody.Builder().add("email", other + "@mail.example").add("role_id", "member").build());
        api(server.login(other), "PUT", "projects/" + projectId + "/membership", RequestBody.create(null, new byte[0]));
        String otherId;
        synchronized (server.store()) {
            otherId = server.store().accountByIdentifier(other).id;
        }
        ShowTaskDialog dialog = openTask();
        // The assignee picker is a child fragment of the task dialog under
        // AssignContactPickerDialog.TAG.
        dialog.getView().findViewById(R.id.assign_to_action).performClick();
        waitFor(() -> dialog.getChildFragmentManager().findFragmentByTag(AssignContactPickerDialog.TAG) != null
                && dialog.getChildFragmentManager().findFragmentByTag(AssignContactPickerDialog.TAG).getView() != null);
        View picker = dialog.getChildFragmentManager().findFragmentByTag(AssignContactPickerDialog.TAG).getView();
        waitFor(() -> withText(picker, R.id.username, other) != null);
        // The signed-in user's row starts checked, because the fixture assigned the task to them.
        assertTrue(((CheckBox) find(picker, v -> v.getId() == R.id.selected && isInRow(v, username))).isChecked());
        find(picker, v -> v.getId() == R.id.contact_cv && isInRow(v, other)).performClick();
        picker.findViewById(R.id.return_contact).performClick();
        // Saving keeps the existing assignee and adds the new one, and the task's assignee list
        // then shows the other user.
        waitFor(() -> held(() -> stored().assigned.contains(otherId) && stored().assigned.contains(userId)));
        waitFor(() -> find(dialog.getView().findViewById(R.id.assign_to_rv), v -> v instanceof TextView
                && ((TextView) v).getText().toString().contains(other)) != null);
    }

    private static boolean isInRow(View v, String name) {
        // Climbs to the nearest contact_cv card, the view itself included, and then checks that
        // the card holds a username TextView equal to the name; without a card it returns false.
        View row = v;
        while (row != null && row.getId() != R.id.contact_cv) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        return row != null && find(row, c -> c.getId() == R.id.username && ((TextView) c).getText().toString().equals(name)) != null;
    }

    @Test
    public void b31_tagsPickerOfAnEncryptedProjectPicksASearchTag() throws Exception {
        // Encrypted project; the tag picker of the project search must show decrypted tags, and
        // picking one fills the filter.
        fixture(false, true);
        Map<String, Object> second = new HashMap<>(); // the board gathers a project's tags from sections of two or more tasks
        second.put("tasklist_id", listId);
        second.put("title", enc("Prune the hedge"));
        second.put("tags", Arrays.asList(enc("shade")));
        api(appKey, "POST", "tasks", RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(second)));
        openTask(); // the project, with its tags, is now stored on the device
        // SearchProject is opened with only the project id, and reads the project stored on the
        // device by openTask.
        SearchProject search = Robolectric.buildActivity(SearchProject.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchProject.class).putExtra(SearchProject.PROJECT_ID, projectId))
                .setup().get();
        search.findViewById(R.id.filter_action).performClick();
        search.findViewById(R.id.select_tags).performClick();
        // reduce keeps the last fragment, the newest one, which must be the tag picker showing the
        // decrypted tag.
        waitFor(() -> search.getSupportFragmentManager().getFragments().stream().reduce((a, b) -> b).map(f -> f.getView() != null
                && find(f.getView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals("outdoor")) != null).orElse(false));
        Fragment picker = search.getSupportFragmentManager().getFragments().get(search.getSupportFragmentManager().getFragments().size() - 1);
        waitFor(() -> picker.getView() != null && find(picker.getView(), v -> v instanceof TextView
                && ((TextView) v).getText().toString().equals("outdoor")) != null);
        // The tag's row is found from its text, and its base_cv card is clicked.
        find(row(find(picker.getView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals("outdoor"))),
                v -> v.getId() == R.id.base_cv).performClick();
        waitFor(() -> "outdoor".equals(text(search.getWindow().getDecorView(), R.id.tag_title)));
        assertEquals("outdoor", text(search.getWindow().getDecorView(), R.id.tag_title));
    }

    @Test
    public void b26_checklistOfAnEncryptedProjectIsStoredEncrypted() throws Exception {
        // Encrypted project: a checklist made on screen must be stored as ciphertext that decrypts
        // with the project key.
        fixture(false, true);
        ShowTaskDialog dialog = openTask();
        View root = dialog.getView();
        root.findViewById(R.id.add_new_checklist).performClick();
        input("Seeds");
        waitFor(() -> withText(root, R.id.title_checklist, "Seeds") != null
                && find(root, v -> v.getId() == R.id.add_new_option && v.isShown()) != null);
        find(root, v -> v.getId() == R.id.add_new_option).performClick();
        input("Buy tulips");
        waitFor(() -> withText(root, R.id.checklist_option_checkbox, "Buy tulips") != null);
        withText(root, R.id.checklist_option_checkbox, "Buy tulips").performClick();
        Store.Checklist checklist;
        synchronized (server.store()) {
            checklist = server.store().checklists.get(stored().checklists.get(0));
        }
        // The toggle is awaited so the option's save has reached the server before the titles are
        // read.
        waitFor(() -> held(() -> checklist.options.get(0).status));
        synchronized (server.store()) {
            assertFalse(checklist.title.contains("Seeds"));
            assertEquals("Seeds", AES.decrypt(key, checklist.title));
            assertEquals("Buy tulips", AES.decrypt(key, checklist.options.get(0).title));
        }
    }

    @Test
    public void b26_b28_emptyNamesAndAddressesSendNothing() throws Exception {
        // Empty input is checked for both the checklist name and the share address: no checklist
        // and no share may reach the server.
        fixture(false);
        ShowTaskDialog dialog = openTask();
        dialog.getView().findViewById(R.id.add_new_checklist).performClick();
        MaterialDialog name = latestDialog();
        // The field gets text and is then emptied, so it goes through a text change before the
        // positive button is checked.
        name.getInputEditText().setText("x");
        name.getInputEditText().setText("");
        assertFalse(name.getActionButton(DialogAction.POSITIVE).isEnabled());
        name.dismiss();

        PopupMenu menu = moreMenu(dialog);
        dialog.onMenuItemClick(menu.getMenu().findItem(R.id.task_share));
        Dialog share = ShadowDialog.getLatestDialog();
        // Sending with no address still closes the share dialog, and settle(500) gives any request
        // time to arrive before the store is checked.
        share.findViewById(R.id.task_share_btn).performClick();
        assertFalse(share.isShowing());
        settle(500);
        synchronized (server.store()) {
            assertTrue(stored().checklists.isEmpty());
            assertTrue(server.store().shares.stream().noneMatch(s -> s.startsWith(taskId)));
        }
    }

    @Test
    public void b31_unpickingEveryAssigneeClearsThemAndTheTimer() throws Exception {
        // The task starts with the signed-in user as its only assignee, and the timer button is
        // visible.
        fixture(false);
        ShowTaskDialog dialog = openTask();
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.timelog_fab_base).getVisibility());
        dialog.getView().findViewById(R.id.assign_to_action).performClick();
        waitFor(() -> dialog.getChildFragmentManager().findFragmentByTag(AssignContactPickerDialog.TAG) != null
                && dialog.getChildFragmentManager().findFragmentByTag(AssignContactPickerDialog.TAG).getView() != null);
        View picker = dialog.getChildFragmentManager().findFragmentByTag(AssignContactPickerDialog.TAG).getView();
        waitFor(() -> withText(picker, R.id.username, username) != null);
        // Clicking the user's own card unpicks them; saving leaves no assignees, and the timer
        // button goes GONE.
        find(picker, v -> v.getId() == R.id.contact_cv && isInRow(v, username)).performClick();
        picker.findViewById(R.id.return_contact).performClick();
        waitFor(() -> held(() -> stored().assigned.isEmpty()));
        waitFor(() -> dialog.getView().findViewById(R.id.timelog_fab_base).getVisibility() == View.GONE);
    }

    /** Device contacts as Robolectric's content resolver serves them for the contacts authority. */
    public static class Contacts extends ContentProvider {
        /**
         * Every query returns the same two rows whatever the uri, projection, selection, arguments
         * or order; the insert, update and delete methods change nothing.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The rows come in reverse name order and the order argument is ignored, so the
            // alphabetical list the test expects comes from the picker itself.
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "photo_id", "data1", "contact_id"});
            c.addRow(new Object[]{"7", "Zoe Gardener", 0L, "zoe@mail.example", "3"});
            c.addRow(new Object[]{"8", "Adam Florist", 0L, "adam@mail.example", "4"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void b31_contactPickerListsDeviceContactsAndChecksTheEmail() throws Exception {
        fixture(false);
        // The provider is registered for the contacts authority and READ_CONTACTS is granted, so
        // the picker reads these rows as the device's contacts.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Contacts());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The activity gets no notification extras, and the picker is shown on it directly, in
        // read-from-contacts mode.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContactPickerDialog picker = new ContactPickerDialog();
        Bundle args = new Bundle();
        args.putBoolean(ContactPickerDialog.READ_FROM_CONTACT, true);
        picker.setArguments(args);
        List<Users> picked = new ArrayList<>();
        // The callback collects whatever contacts the picker returns.
        picker.callback = (contacts, d) -> picked.addAll(contacts);
        picker.show(main.getSupportFragmentManager(), ContactPickerDialog.TAG);
        waitFor(() -> picker.getView() != null && withText(picker.getView(), R.id.email, "zoe@mail.example") != null);
        List<String> names = new ArrayList<>();
        // The predicate never matches, so the search visits every view in tree order and collects
        // each username text shown.
        find(picker.getView(), v -> {
            if (v.getId() == R.id.username) {
                names.add(((TextView) v).getText().toString());
            }
            return false;
        });
        assertEquals(Arrays.asList("Adam Florist", "Zoe Gardener"), names);

        EditText email = picker.getView().findViewById(R.id.selected_users);
        // An address without an @ brings the email_is_not_valid toast and does not call the
        // callback; a valid address returns exactly one user with that email.
        email.setText("zoe-at-mail");
        picker.getView().findViewById(R.id.return_contact).performClick();
        assertEquals(str(R.string.email_is_not_valid), ShadowToast.getTextOfLatestToast());
        assertTrue(picked.isEmpty());
        email.setText("zoe@mail.example");
        picker.getView().findViewById(R.id.return_contact).performClick();
        assertEquals(1, picked.size());
        assertEquals("zoe@mail.example", picked.get(0).getEmail());
    }

    @Test
    public void b32_startAndStopTimer() throws Exception {
        // The clock stays hidden until the timer starts. Starting it stores a time log for the
        // task with stoppedAt 0 and a timelog_started event for the project; stopping it sets
        // stoppedAt and sends timelog_stopped.
        fixture(false);
        ShowTaskDialog dialog = openTask();
        View clock = dialog.getView().findViewById(R.id.timelog_clock);
        assertEquals(View.GONE, clock.getVisibility());
        dialog.getView().findViewById(R.id.timelog_fab).performClick();
        waitFor(() -> clock.getVisibility() == View.VISIBLE);
        Store.TimeLog log;
        synchronized (server.store()) {
            // The first stored time log for the task is kept and read again under the lock after
            // the stop.
            log = server.store().timelogs.values().stream().filter(t -> t.taskId.equals(taskId)).findFirst().get();
        }
        assertTrue(held(() -> log.stoppedAt == 0));
        assertTrue(server.events().contains("timelog_started " + projectId));

        dialog.getView().findViewById(R.id.timelog_fab).performClick();
        waitFor(() -> clock.getVisibility() == View.GONE);
        assertTrue(held(() -> log.stoppedAt != 0));
        assertTrue(server.events().contains("timelog_stopped " + projectId));
    }

    @Test
    public void b32_timerStartedOnAnotherDeviceShowsThroughTheEvent() throws Exception {
        fixture(false);
        ShowTaskDialog dialog = openTask();
        // The open task must first be listening for project events, or a start made elsewhere
        // could not show up.
        waitFor(() -> server.listening(projectId) > 0);
        View clock = dialog.getView().findViewById(R.id.timelog_clock);
        // A second session of the same user acts as another device; starting and stopping the
        // timer through it must show and hide the clock on this screen.
        String otherDevice = server.login(username);
        api(otherDevice, "POST", "tasks/" + taskId + "/timelog", new FormBody.Builder().add("hi", "").build());
        waitFor(() -> clock.getVisibility() == View.VISIBLE);
        api(otherDevice, "DELETE", "tasks/" + taskId + "/timelog", null);
        waitFor(() -> clock.getVisibility() == View.GONE);
    }
}
