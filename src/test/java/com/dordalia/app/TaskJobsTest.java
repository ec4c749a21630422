/*
 * Drives the task screens of the main activity under Robolectric against the server replacement.
 * Each test signs in a new user and sets up a project, plus tasks, comments or members as needed,
 * directly through the server's HTTP API. It then opens the board, taps through the forms and
 * dialogs, and checks what the server's store holds. The fields projectId and key carry the
 * project from newProject into newTask, member and the assertions, so newProject must run first;
 * key stays null for plain projects because JUnit makes a fresh instance per test. Time moves only
 * through pass, which steps the paused main looper while real threads answer.
 */
package com.dordalia.app;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.dialog.contact_picker.AssignContactPickerDialog;
import com.dordalia.app.dialog.new_task.NewTaskDialog;
import com.dordalia.app.dialog.show_task.ShowTaskDialog;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.libraries.zero_knowledge.RSA.RSA;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.services.GCM.GCMProperties;
import com.dordalia.stubs.server.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;

import me.gujun.android.taggroup.TagGroup;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B22–B25: new task, task detail and edit, comments, attachments; plain and encrypted projects. */
public class TaskJobsTest extends AppTestBase {

    /** Project id and its key (null for a plain project), created through the server's HTTP API as the signed-in user. */
    private String projectId, key;

    /**
     * Frames run as the clock passes, as on a device (the task forms lay out again from their layout listeners);
     * FileProvider forgets the storage roots of the previous test (each test has its own folders).
     */
    @Before
    public void framesByClockAndFreshFileRoots() throws Exception {
        ShadowChoreographer.setPaused(true);
        // The field is static, hence get(null); it is cast to Map so it can be cleared, and the
        // lookup throws NoSuchFieldException if FileProvider has no such field.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Creates the project by POST and keeps its id in projectId. For an encrypted project a fresh
     * key is made from "k" plus a random UUID. The server receives that key only RSA-encrypted
     * with the user's public key. The default section names, colours, the chat, sheet and task
     * list titles, and the project title itself are AES-encrypted with it. A plain project sends
     * just the title and leaves key as it is.
     */
    private void newProject(String title, boolean encrypted) throws Exception {
        Session session = SessionHelper.getInstance(RuntimeEnvironment.getApplication());
        JsonObject body = new JsonObject();
        if (encrypted) {
            key = "k" + java.util.UUID.randomUUID();
            body.addProperty("membership_enc_key", RSA.encrypt(session.getPublic_key(), key));
            JsonObject defaults = new JsonObject();
            com.google.gson.JsonArray sections = new com.google.gson.JsonArray(), colors = new com.google.gson.JsonArray();
            for (String s : new String[]{"To do", "Doing", "Done"}) sections.add(AES.encrypt(key, s));
            for (String c : new String[]{"#e53935", "#fb8c00", "#fdd835"}) colors.add(AES.encrypt(key, c));
            defaults.add("sections", sections);
            defaults.add("colors", colors);
            defaults.addProperty("chat_title", AES.encrypt(key, "General"));
            defaults.addProperty("sheet_title", AES.encrypt(key, "Sheet 1"));
            defaults.addProperty("task_list_title", AES.encrypt(key, "Tasks"));
            body.add("defaults", defaults);
            title = AES.encrypt(key, title);
        }
        body.addProperty("title", title);
        // The new id is read from data.id of the response.
        projectId = api("POST", "api/v1/projects", body.toString(), session.getApp_key()).getAsJsonObject("data").get("id").getAsString();
    }

    /**
     * setup() takes the activity through create, start and resume, so the board for the given
     * user, project id and title starts loading at once.
     */
    private MainActivity openBoard(String title) {
        Session session = SessionHelper.getInstance(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(GCMProperties.USER_ID, session.getUser_id())
                .putExtra(GCMProperties.PROJECT_ID, projectId)
                .putExtra(GCMProperties.PROJECT_TITLE, title);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void b22_newTaskWithColourTagsAssigneeAndCover() throws Exception {
        String me = newUser();
        signIn(me);
        newProject("Board", false);
        MainActivity main = openBoard("Board");
        // find returns null until the add button is shown and visible, so the tap waits for it.
        waitFor(() -> find(main.getWindow().getDecorView(), "+ Add task") != null);
        find(main.getWindow().getDecorView(), "+ Add task").performClick();
        // 300 ms of looper time lets the dialog fragment be committed and laid out before fragment
        // searches for it.
        pass(300);
        NewTaskDialog dialog = fragment(main.getSupportFragmentManager(), NewTaskDialog.class);
        View form = dialog.getView();
        ((TextInputLayout) form.findViewById(R.id.task_title)).getEditText().setText("Write report");
        ((TextInputLayout) form.findViewById(R.id.task_description)).getEditText().setText("Two **pages**");
        form.findViewById(R.id.set_color_label).performClick();
        pass(100);
        // The colour chooser is the latest dialog; tapping the swatch whose text is that colour
        // picks it.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "#fb8c00").performClick();
        form.findViewById(R.id.add_tag).performClick();
        TagGroup tags = form.findViewById(R.id.tags);
        ((TextView) tags.getChildAt(tags.getChildCount() - 1)).setText("urgent");
        form.findViewById(R.id.save_tags).performClick();
        form.findViewById(R.id.assign_to_action).performClick();
        pass(300);
        // The picker belongs to the new-task dialog, so it is searched for in the dialog's child
        // fragment manager rather than the activity's.
        AssignContactPickerDialog picker = fragment(dialog.getChildFragmentManager(), AssignContactPickerDialog.class);
        // The row showing the user's own name is tapped, then return_contact hands the choice back
        // to the form.
        find(picker.getView(), me).performClick();
        picker.getView().findViewById(R.id.return_contact).performClick();
        // Granted before the tap that opens the chooser, so that pick finds an activity started
        // for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        form.findViewById(R.id.add_cover_image).performClick();
        pick(main, picture("cover.png"));
        // Right after the pick the upload is under way: the progress bar shows and create is
        // disabled, so the form can't be sent without its cover.
        assertTrue(form.findViewById(R.id.progress_bar).getVisibility() == View.VISIBLE && !form.findViewById(R.id.create).isEnabled());
        waitFor(() -> form.findViewById(R.id.progress_bar).getVisibility() == View.GONE && form.findViewById(R.id.create).isEnabled());
        form.findViewById(R.id.create).performClick();
        // The new card showing the title on the board means the create call has come back.
        waitFor(() -> find(main.getWindow().getDecorView(), "Write report") != null);

        // Store reads hold the store's monitor, as every read of the store in this class does.
        synchronized (server.store()) {
            // The project has exactly this one task, so the first match is the one just created.
            Store.Task t = server.store().tasks.values().stream().filter(x -> x.projectId.equals(projectId)).findFirst().get();
            assertEquals("Write report", t.title);
            assertEquals("Two **pages**", t.description);
            assertEquals(2, t.color);
            assertEquals(Collections.singletonList("urgent"), t.tags);
            assertEquals(Collections.singletonList(server.store().accountByIdentifier(me).id), t.assigned);
            assertArrayEquals(java.nio.file.Files.readAllBytes(picture("cover.png").toPath()), server.store().files.get(t.coverId).bytes);
        }
    }

    @Test
    public void b23_editTaskAndFollowServerChanges() throws Exception {
        String me = newUser();
        signIn(me);
        newProject("Board", false);
        String taskId = newTask("Draft");
        MainActivity main = openBoard("Board");
        ShowTaskDialog dialog = openTask(main, "Draft");
        View v = dialog.getView();
        v.findViewById(R.id.edit_mode).performClick();
        ((TextInputLayout) v.findViewById(R.id.task_title)).getEditText().setText("Final");
        ((TextInputLayout) v.findViewById(R.id.task_description)).getEditText().setText("# Plan\n*soon*");
        v.findViewById(R.id.set_color_label).performClick();
        pass(100);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "#fdd835").performClick();
        v.findViewById(R.id.set_deadline).performClick();
        // The deadline takes two dialogs: the date dialog's positive button opens the time dialog,
        // and each is the latest dialog in turn.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here: 4 means the fifth month, which is checked below as 5 after
        // adding 1.
        date.updateDate(2030, 4, 17);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(100);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(100);
        v.findViewById(R.id.save).performClick();
        // Tags and the assignee are changed after save, each through its own button.
        v.findViewById(R.id.add_tag).performClick();
        TagGroup tags = v.findViewById(R.id.tags);
        ((TextView) tags.getChildAt(tags.getChildCount() - 1)).setText("ux");
        v.findViewById(R.id.save_tags).performClick();
        v.findViewById(R.id.assign_to_action).performClick();
        pass(300);
        AssignContactPickerDialog picker = fragment(dialog.getChildFragmentManager(), AssignContactPickerDialog.class);
        find(picker.getView(), me).performClick();
        picker.getView().findViewById(R.id.return_contact).performClick();
        // The assignee is the last change made, so once the store holds one, the earlier edits are
        // read too.
        waitFor(() -> {
            synchronized (server.store()) {
                return !server.store().tasks.get(taskId).assigned.isEmpty();
            }
        });

        Calendar when = Calendar.getInstance();
        synchronized (server.store()) {
            Store.Task t = server.store().tasks.get(taskId);
            assertEquals("Final", t.title);
            assertEquals("# Plan\n*soon*", t.description);
            assertEquals(3, t.color);
            // The deadline is stored in seconds; times 1000 gives the milliseconds the Calendar
            // needs, read in the default time zone.
            when.setTimeInMillis(t.deadline * 1000);
            assertEquals(Collections.singletonList("ux"), t.tags);
            assertEquals(server.store().accountByIdentifier(me).id, t.assigned.get(0));
        }
        // The date is packed as year*10000 + month*100 + day, so year 2030, month 5, day 17 gives
        // 20300517 on both sides.
        assertEquals(2030 * 10000 + 517, when.get(Calendar.YEAR) * 10000 + (when.get(Calendar.MONTH) + 1) * 100 + when.get(Calendar.DAY_OF_MONTH));
        // The time is compared as minutes since midnight: 9*60 + 30 = 570.
        assertEquals(9 * 60 + 30, when.get(Calendar.HOUR_OF_DAY) * 60 + when.get(Calendar.MINUTE));
        assertTrue(((TextView) v.findViewById(R.id.deadline)).getText().length() > 0);

        // another client renames the task: task_refresh brings the new title into the open task (listening from a second after loading)
        pass(1500);
        // server.login(me) yields another app key for the same user, so the rename comes from a
        // session other than the app's.
        api("PUT", "api/v1/tasks/" + taskId, "{\"title\":\"Renamed on the web\"}", server.login(me));
        waitFor(() -> "Renamed on the web".equals(((TextView) v.findViewById(R.id.actionbar_title)).getText().toString()));
        // The description is rendered into the WebView as HTML: "# Plan" must become a heading and
        // "*soon*" emphasis. On failure, the HTML itself is the assertion message.
        String shown = shadowOf((WebView) v.findViewById(R.id.description_markdown)).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("<h1>Plan</h1>") && shown.contains("<em>soon</em>"));
    }

    @Test
    public void b24_commentWithMentionAndAttachmentAndOlderComments() throws Exception {
        String me = newUser();
        signIn(me);
        newProject("Board", false);
        String mate = member();
        String taskId = newTask("Review");
        String appKey = SessionHelper.getInstance(RuntimeEnvironment.getApplication()).getApp_key();
        // The comments are numbered 1 to 25 and created with the app's own key.
        for (int i = 1; i <= 25; i++) {
            if (i == 6) Thread.sleep(1100); // the five oldest a second earlier (created_at is in seconds)
            api("POST", "api/v1/comments", "{\"for\":\"" + taskId + "\",\"type\":\"Task\",\"content\":\"note " + i + "\"}", appKey);
        }
        MainActivity main = openBoard("Board");
        ShowTaskDialog dialog = openTask(main, "Review");
        View v = dialog.getView();
        RecyclerView comments = v.findViewById(R.id.comments_rv);
        // The first page holds 20 of the 25 comments; the rest are fetched only after the view
        // reaches the bottom.
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 20);
        NestedScrollView scroll = v.findViewById(R.id.scroll_view);
        // Scrolling to the content's full height puts the view at its end.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // as the next drawn frame does (Robolectric doesn't draw)
        java.lang.reflect.Method scrolled = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        scrolled.setAccessible(true);
        scrolled.invoke(scroll.getViewTreeObserver());
        waitFor(() -> comments.getAdapter().getItemCount() == 25);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        v.findViewById(R.id.attach_file_comment).performClick();
        pick(main, text("minutes.txt", "agreed"));
        // The tag on the input's parent marks the picked file as attached, so the comment is sent
        // only after the tag appears.
        waitFor(() -> v.findViewById(R.id.comment_input_parent).getTag(R.integer.comment_attachment) != null);
        ((TextView) v.findViewById(R.id.comment_input)).setText("@" + mate + " see the minutes");
        v.findViewById(R.id.send_comment).performClick();
        // 26 = the 25 earlier comments + the one just sent.
        waitFor(() -> comments.getAdapter().getItemCount() == 26);

        synchronized (server.store()) {
            Store.Task t = server.store().tasks.get(taskId);
            // The newest comment is the last id in the task's comment list.
            Store.Comment c = server.store().comments.get(t.comments.get(t.comments.size() - 1));
            assertEquals("@" + mate + " see the minutes", c.content);
            // The mention is stored as the member's account id, matched from the username after
            // "@".
            assertEquals(Collections.singletonList(server.store().accountByIdentifier(mate).id), c.mentions);
            assertEquals("agreed", new String(server.store().files.get(c.fileId).bytes));
        }
        waitFor(() -> find(comments, "minutes.txt") != null);
    }

    @Test
    public void b24_commentInEncryptedProjectIsSentEncrypted() throws Exception {
        signIn(newUser());
        newProject("Vault", true);
        String taskId = newTask("Secret review");
        MainActivity main = openBoard("Vault");
        View v = openTask(main, "Secret review").getView();
        ((TextView) v.findViewById(R.id.comment_input)).setText("meet at noon");
        v.findViewById(R.id.send_comment).performClick();
        RecyclerView comments = v.findViewById(R.id.comments_rv);
        // A new task has no comments, so a count of one means the sent comment has arrived.
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
        waitFor(() -> find(comments, "meet at noon") != null);
        synchronized (server.store()) {
            String content = server.store().comments.get(server.store().tasks.get(taskId).comments.get(0)).content;
            assertFalse(content.contains("noon"));
            assertEquals("meet at noon", AES.decrypt(key, content));
        }
    }

    @Test
    public void b25_attachmentUploadOpenAndDelete() throws Exception {
        signIn(newUser());
        newProject("Board", false);
        String taskId = newTask("Spec");
        MainActivity main = openBoard("Board");
        ShowTaskDialog dialog = openTask(main, "Spec");
        View v = dialog.getView();
        RecyclerView attachments = v.findViewById(R.id.attachment_rv);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        v.findViewById(R.id.add_attachment).performClick();
        pick(main, text("spec.txt", "version 1"));
        // Both the name and a fully opaque attachment row are required before the store is read.
        waitFor(() -> find(attachments, "spec.txt") != null && attachments.findViewById(R.id.attachment_base).getAlpha() == 1f);
        String fileId;
        synchronized (server.store()) {
            fileId = server.store().tasks.get(taskId).attachments.get(0);
            assertEquals("version 1", new String(server.store().files.get(fileId).bytes));
        }

        // open: downloaded with a progress notification, then "tap to open"; a second tap opens it through the FileProvider
        find(attachments, "spec.txt").performClick();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download counts as finished once a notification carries the "tap to open" text.
        waitFor(() -> shadowOf(notifications).getAllNotifications().stream().anyMatch(n ->
                main.getString(R.string.download_finished_tap_to_open).equals(n.extras.getString(Notification.EXTRA_TEXT))));
        // Downloads land in external storage as fileId + "_" + the file name.
        File downloaded = new File(Environment.getExternalStorageDirectory(), fileId + "_spec.txt");
        assertEquals("version 1", new String(java.nio.file.Files.readAllBytes(downloaded.toPath())));
        find(attachments, "spec.txt").performClick();
        // The second tap starts a view intent whose URI authority is the app's FileProvider, not a
        // file: URI.
        Intent view = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.dordalia.app.provider", view.getData().getAuthority());

        // delete (edit mode), after the confirmation
        v.findViewById(R.id.edit_mode).performClick();
        pass(100);
        // clear_attachment is looked up in the first attachment row, which is the only one here.
        attachments.findViewById(R.id.clear_attachment).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Both the task's reference and the file entry itself must be gone from the store.
        waitFor(() -> {
            synchronized (server.store()) {
                return server.store().tasks.get(taskId).attachments.isEmpty() && !server.store().files.containsKey(fileId);
            }
        });
        assertEquals(0, attachments.getAdapter().getItemCount());
    }

    @Test
    public void b22_newTaskInEncryptedProjectIsSentEncrypted() throws Exception {
        signIn(newUser());
        newProject("Vault", true);
        MainActivity main = openBoard("Vault");
        waitFor(() -> find(main.getWindow().getDecorView(), "+ Add task") != null);
        find(main.getWindow().getDecorView(), "+ Add task").performClick();
        pass(300);
        View form = fragment(main.getSupportFragmentManager(), NewTaskDialog.class).getView();
        ((TextInputLayout) form.findViewById(R.id.task_title)).getEditText().setText("Secret plan");
        ((TextInputLayout) form.findViewById(R.id.task_description)).getEditText().setText("only for us");
        form.findViewById(R.id.add_tag).performClick();
        TagGroup tags = form.findViewById(R.id.tags);
        ((TextView) tags.getChildAt(tags.getChildCount() - 1)).setText("hidden");
        form.findViewById(R.id.save_tags).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        form.findViewById(R.id.add_cover_image).performClick();
        pick(main, picture("secret.png"));
        waitFor(() -> form.findViewById(R.id.progress_bar).getVisibility() == View.GONE && form.findViewById(R.id.create).isEnabled());
        form.findViewById(R.id.create).performClick();
        waitFor(() -> find(main.getWindow().getDecorView(), "Secret plan") != null);

        synchronized (server.store()) {
            Store.Task t = server.store().tasks.values().stream().filter(x -> x.projectId.equals(projectId)).findFirst().get();
            assertEquals("Secret plan", AES.decrypt(key, t.title));
            assertEquals("only for us", AES.decrypt(key, t.description));
            assertEquals("hidden", AES.decrypt(key, t.tags.get(0)));
            Store.FileObj cover = server.store().files.get(t.coverId);
            // An encrypted cover also carries medium and small versions.
            assertTrue(cover.encrypted && cover.medium != null && cover.small != null);
            assertEquals("secret.png", AES.decrypt(key, cover.name));
            assertFalse(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(picture("secret.png").toPath()), cover.bytes));
        }
    }

    @Test
    public void b25_attachmentOfEncryptedProjectIsUploadedEncryptedAndOpenedDecrypted() throws Exception {
        signIn(newUser());
        newProject("Vault", true);
        String taskId = newTask("Secret spec");
        MainActivity main = openBoard("Vault");
        ShowTaskDialog dialog = openTask(main, "Secret spec");
        RecyclerView attachments = dialog.getView().findViewById(R.id.attachment_rv);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.getView().findViewById(R.id.add_attachment).performClick();
        pick(main, text("plan.txt", "top secret"));
        waitFor(() -> find(attachments, "plan.txt") != null && attachments.findViewById(R.id.attachment_base).getAlpha() == 1f);
        String fileId;
        synchronized (server.store()) {
            fileId = server.store().tasks.get(taskId).attachments.get(0);
            Store.FileObj f = server.store().files.get(fileId);
            assertTrue(f.encrypted);
            assertFalse(new String(f.bytes).contains("top secret"));
        }

        find(attachments, "plan.txt").performClick();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).getAllNotifications().stream().anyMatch(n ->
                main.getString(R.string.download_finished_tap_to_open).equals(n.extras.getString(Notification.EXTRA_TEXT))));
        File opened = new File(Environment.getExternalStorageDirectory(), fileId + "_plan.txt");
        assertEquals("top secret", new String(java.nio.file.Files.readAllBytes(opened.toPath())));
    }

    @Test
    public void emptyTitlesEmptyCommentsAndInvalidTagsAreRefused() throws Exception {
        signIn(newUser());
        newProject("Board", false);
        String taskId = newTask("Keep");
        MainActivity main = openBoard("Board");
        waitFor(() -> find(main.getWindow().getDecorView(), "+ Add task") != null);
        find(main.getWindow().getDecorView(), "+ Add task").performClick();
        pass(300);
        NewTaskDialog create = fragment(main.getSupportFragmentManager(), NewTaskDialog.class);
        create.getView().findViewById(R.id.create).performClick();
        assertEquals(main.getString(R.string.task_title_required),
                ((TextInputLayout) create.getView().findViewById(R.id.task_title)).getError().toString());
        create.getView().findViewById(R.id.close_dialog).performClick();
        pass(300);

        ShowTaskDialog dialog = openTask(main, "Keep");
        View v = dialog.getView();
        // An empty comment is sent here; the task must still have no comments at the end.
        v.findViewById(R.id.send_comment).performClick();
        v.findViewById(R.id.edit_mode).performClick();
        ((TextInputLayout) v.findViewById(R.id.task_title)).getEditText().setText("");
        v.findViewById(R.id.save).performClick();
        assertEquals(main.getString(R.string.task_title_required),
                ((TextInputLayout) v.findViewById(R.id.task_title)).getError().toString());
        ((TextInputLayout) v.findViewById(R.id.task_title)).getEditText().setText("Kept");
        v.findViewById(R.id.add_tag).performClick();
        TagGroup tags = v.findViewById(R.id.tags);
        ((TextView) tags.getChildAt(tags.getChildCount() - 1)).setText("bad,tag");
        v.findViewById(R.id.save_tags).performClick();
        v.findViewById(R.id.save).performClick();
        assertEquals(main.getString(R.string.error_tag_validation), ShadowToast.getTextOfLatestToast());
        // Half a second lets any request already sent reach the server before the store is
        // checked, so absence there means nothing was sent.
        pass(500);
        synchronized (server.store()) {
            long tasks = server.store().tasks.values().stream().filter(t -> t.projectId.equals(projectId)).count();
            // Only the task from newTask remains, with its original title: the rename to "Kept"
            // was refused together with the tag.
            assertEquals(1, tasks);
            assertEquals("Keep", server.store().tasks.get(taskId).title);
            assertTrue(server.store().tasks.get(taskId).comments.isEmpty());
            assertTrue(server.store().tasks.get(taskId).tags.isEmpty());
        }
    }

    /** A task in the project's first list, created through the server's HTTP API as the signed-in user. */
    private String newTask(String title) throws Exception {
        // The list is read from the store: the project's first sheet, then that sheet's first
        // list. The title is AES-encrypted when the project has a key.
        String listId;
        synchronized (server.store()) {
            listId = server.store().sheets.get(server.store().projects.get(projectId).sheets.get(0)).lists.get(0);
        }
        JsonObject body = new JsonObject();
        body.addProperty("tasklist_id", listId);
        body.addProperty("title", key == null ? title : AES.encrypt(key, title));
        String appKey = SessionHelper.getInstance(RuntimeEnvironment.getApplication()).getApp_key();
        return api("POST", "api/v1/tasks", body.toString(), appKey).getAsJsonObject("data").get("id").getAsString();
    }

    /** A second member of the project (invited and accepted through the HTTP API); returns the username. */
    private String member() throws Exception {
        // The invitation is addressed to the new username at a fixed mail domain and sent with the
        // signed-in user's key. The PUT with the new user's own login key accepts it.
        String mate = newUser();
        String appKey = SessionHelper.getInstance(RuntimeEnvironment.getApplication()).getApp_key();
        api("POST", "api/v1/projects/" + projectId + "/membership", "{\"email\":\"" + mate + "@mail.example\",\"role_id\":\"member\"}", appKey);
        api("PUT", "api/v1/projects/" + projectId + "/membership", "{}", server.login(mate));
        return mate;
    }

    private static JsonObject api(String method, String path, String json, String appKey) throws Exception {
        // Sends the JSON with the given method and an X-APP-KEY header on a new OkHttp client. If
        // the status isn't in the 2xx range, the test fails with the body as its message. It
        // returns the parsed top-level object, and try-with-resources closes the response.
        Request request = new Request.Builder().url(server.url() + path).header("X-APP-KEY", appKey)
                .method(method, RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            assertTrue(body, response.isSuccessful());
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /** Opens the task from the board, as a tap on its card does, and waits until it is loaded. */
    private static ShowTaskDialog openTask(MainActivity main, String title) {
        // After the tap, the dialog is found by type; its edit_mode button becoming visible is the
        // sign that the task has loaded.
        waitFor(() -> find(main.getWindow().getDecorView(), title) != null);
        find(main.getWindow().getDecorView(), title).performClick();
        pass(300);
        ShowTaskDialog dialog = fragment(main.getSupportFragmentManager(), ShowTaskDialog.class);
        waitFor(() -> dialog.getView().findViewById(R.id.edit_mode).getVisibility() == View.VISIBLE);
        return dialog;
    }

    private static File text(String name, String content) throws Exception {
        // Writes the content in the platform's default charset into the app's files directory,
        // replacing any file of that name.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        java.nio.file.Files.write(file.toPath(), content.getBytes());
        return file;
    }

    /** Lets the given time pass on the main looper's clock (frames run as it passes) while other threads answer. */
    private static void pass(long millis) {
        // Steps 20 ms at a time: each step idles the main looper by 20 ms, then sleeps 20 ms of
        // real time. pass(300) makes 15 steps. A value that isn't a multiple of 20 rounds up, so
        // 30 gives 2 steps, or 40 ms. An interrupt is rethrown unchecked.
        for (long t = 0; t < millis; t += 20) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The file chooser the app started for a result answers with the given file. */
    private static void pick(MainActivity main, File file) {
        // Takes the latest activity the app started for a result and answers it with RESULT_OK and
        // a file: URI. The app must have just started one, or request is null.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // Uses the JVM's AWT and ImageIO, since the test runs on the host. It writes a newly
        // allocated 40x30 RGB image, all black, as a PNG in the app's files directory.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "png", file);
        return file;
    }

    @SuppressWarnings("unchecked")
    private static <T> T fragment(FragmentManager fm, Class<T> type) {
        // Searches depth-first over the manager's fragments in order, and descends into child
        // managers only of added fragments. The first instance of the type wins, and null means
        // none was found.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return (T) f;
            T inner = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The shown view with this text (or the clickable parent around it). */
    private static View find(View view, String text) {
        // Skips any subtree that isn't VISIBLE. For the first TextView whose whole text equals the
        // given text, it climbs to the nearest ancestor with a click listener so that performClick
        // reaches the handler. If no ancestor has one, the TextView itself is returned.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View v = view;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            return v.hasOnClickListeners() ? v : view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
