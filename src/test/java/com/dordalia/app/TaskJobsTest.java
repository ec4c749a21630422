package com.dordalia.app;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.libraries.zero_knowledge.RSA.RSA;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.services.GCM.GCMProperties;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dordalia.app.dialog.contact_picker.AssignContactPickerDialog;
import com.dordalia.app.dialog.new_task.NewTaskDialog;
import com.dordalia.stubs.server.Store;

import java.io.File;
import java.util.Collections;

import me.gujun.android.taggroup.TagGroup;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** B22–B25: new task, task detail and edit, comments, attachments; plain and encrypted projects. */
public class TaskJobsTest extends AppTestBase {

    /** Project id and its key (null for a plain project), created through the server's HTTP API as the signed-in user. */
    private String projectId, key;

    /** Frames run as the clock passes, as on a device: the task forms lay out again from their layout listeners. */
    @Before
    public void framesByClock() {
        ShadowChoreographer.setPaused(true);
    }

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
        Request request = new Request.Builder().url(server.url() + "api/v1/projects").header("X-APP-KEY", session.getApp_key())
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            projectId = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        }
    }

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
        waitFor(() -> find(main.getWindow().getDecorView(), "+ Add task") != null);
        find(main.getWindow().getDecorView(), "+ Add task").performClick();
        pass(300);
        NewTaskDialog dialog = fragment(main.getSupportFragmentManager(), NewTaskDialog.class);
        View form = dialog.getView();
        ((TextInputLayout) form.findViewById(R.id.task_title)).getEditText().setText("Write report");
        ((TextInputLayout) form.findViewById(R.id.task_description)).getEditText().setText("Two **pages**");
        form.findViewById(R.id.set_color_label).performClick();
        pass(100);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "#fb8c00").performClick();
        form.findViewById(R.id.add_tag).performClick();
        TagGroup tags = form.findViewById(R.id.tags);
        ((TextView) tags.getChildAt(tags.getChildCount() - 1)).setText("urgent");
        form.findViewById(R.id.save_tags).performClick();
        form.findViewById(R.id.assign_to_action).performClick();
        pass(300);
        AssignContactPickerDialog picker = fragment(dialog.getChildFragmentManager(), AssignContactPickerDialog.class);
        find(picker.getView(), me).performClick();
        picker.getView().findViewById(R.id.return_contact).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        form.findViewById(R.id.add_cover_image).performClick();
        pick(main, picture("cover.png"));
        waitFor(() -> form.findViewById(R.id.progress_bar).getVisibility() == View.GONE && form.findViewById(R.id.create).isEnabled());
        form.findViewById(R.id.create).performClick();
        waitFor(() -> find(main.getWindow().getDecorView(), "Write report") != null);

        synchronized (server.store()) {
            Store.Task t = server.store().tasks.values().iterator().next();
            assertEquals("Write report", t.title);
            assertEquals("Two **pages**", t.description);
            assertEquals(2, t.color);
            assertEquals(Collections.singletonList("urgent"), t.tags);
            assertEquals(Collections.singletonList(server.store().accountByIdentifier(me).id), t.assigned);
            assertEquals("cover.png", server.store().files.get(t.coverId).name);
        }
    }

    private static void dump(FragmentManager fm, String ind) {
        for (Fragment f : fm.getFragments()) {
            System.out.println(ind + f + " added=" + f.isAdded());
            if (f.isAdded()) dump(f.getChildFragmentManager(), ind + "  ");
        }
    }

    /** Lets the given time pass on the main looper's clock (frames run as it passes) while other threads answer. */
    private static void pass(long millis) {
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
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "png", file);
        return file;
    }

    @SuppressWarnings("unchecked")
    private static <T> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return (T) f;
            T inner = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The shown view with this text (or the clickable parent around it). */
    private static View find(View view, String text) {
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

    private static void print(View view, String ind) {
        String id = "";
        try { id = view.getResources().getResourceEntryName(view.getId()); } catch (Exception e) { }
        System.out.println(ind + view.getClass().getSimpleName() + " " + id + " vis=" + view.getVisibility()
                + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), ind + " ");
        }
    }
}
