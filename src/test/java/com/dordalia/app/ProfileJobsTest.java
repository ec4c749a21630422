/*
 * Drives the profile and settings sections of MainActivity under Robolectric against the stub
 * server, checking each change in three places: the server's store, the shown view, and the data
 * kept on the Android account. openMain signs a fresh user in and starts MainActivity from the
 * intent SwitchAccount launches. It fills the user and main fields that every other helper reads,
 * so it must run first in each test. openSection then taps a drawer row by its visible text and
 * returns the fragment view the tests query by id. The dialog helpers work on the latest
 * MaterialDialog Robolectric recorded.
 */
package com.dordalia.app;

import android.accounts.Account;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.activities.switch_account.SwitchAccount;
import com.dordalia.app.dialog.change_password.ChangePasswordDialog;
import com.dordalia.app.libraries.accounts.AccountManagerHelper;
import com.dordalia.app.libraries.accounts.AccountProperties;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.services.GCM.GCMListenerService;
import com.dordalia.stubs.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B37 profile, B38 settings: from MainActivity's drawer after signing in. */
public class ProfileJobsTest extends AppTestBase {

    /**
     * Login identifier of the user openMain created; stored() and the expected name and email are
     * derived from it. It stays null until openMain runs.
     */
    private String user;
    /**
     * Main screen started by openMain; section lookups, string resources and started-activity
     * checks all go through it.
     */
    private MainActivity main;

    /** Signs a new user in and opens the main screen as the splash's SwitchAccount step does. */
    private void openMain() throws Exception {
        user = newUser();
        signIn(user);
        SwitchAccount switcher = Robolectric.buildActivity(SwitchAccount.class).setup().get();
        // MainActivity is built from the intent SwitchAccount started, not a bare intent, so it
        // starts the way the app's own flow starts it.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(switcher).getNextStartedActivity()).setup().get();
        settle(300);
    }

    /** Taps the drawer row with this title and returns the content the section opened. */
    private View openSection(int title) {
        // Searches the whole window, drawer included, for the first TextView whose text equals the
        // title string; if no row matches, find returns null and the click throws
        // NullPointerException.
        TextView row = find(main.getWindow().getDecorView(), main.getString(title));
        row.performClick();
        // Because && binds tighter than ||, the condition accepts any fragment whose view holds
        // either profile_name (the profile section) or setting_notification (the settings
        // section); the same filter picks the view returned below.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getView() != null && f.getView().findViewById(R.id.profile_name) != null
                        || f.getView() != null && f.getView().findViewById(R.id.setting_notification) != null));
        // findFirst().get() takes the first matching fragment in the manager's list; the wait
        // above guarantees one exists.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getView().findViewById(R.id.profile_name) != null
                        || f.getView() != null && f.getView().findViewById(R.id.setting_notification) != null)
                .findFirst().get().getView();
    }

    /**
     * Depth-first search returning the first TextView whose text equals the given text exactly, or
     * null when nothing under v matches.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The id must name a TextView under root, otherwise the cast throws ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns null if no dialog has been shown yet, and throws ClassCastException if the latest
     * dialog is not a MaterialDialog.
     */
    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the list dialog's row at this index. */
    private static void chooseItem(int index) {
        // Rows exist only once the RecyclerView has laid them out, so the wait needs both the
        // dialog showing and a child at index; index counts laid-out children, so 1 is the second
        // row.
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().getRecyclerView() != null && dialog().getRecyclerView().getChildAt(index) != null);
        dialog().getRecyclerView().getChildAt(index).performClick();
    }

    private Store.Account stored() {
        // Reads under the store's monitor, the same lock the tests take around every other store
        // access.
        synchronized (server.store()) {
            return server.store().accountByIdentifier(user);
        }
    }

    private String accountData(String key) {
        AccountManagerHelper helper = new AccountManagerHelper(RuntimeEnvironment.getApplication());
        // Looks the account up by the session's current user id, not by user, so it reads
        // whichever account is active; the tests compare the value with strings such as "true" and
        // "false".
        return helper.getDataFromAccount(helper.getAccount(SessionHelper.getInstance(RuntimeEnvironment.getApplication()).getUser_id()), key);
    }

    @Test
    public void b37_profileShowsUserAndStatsAndRenames() throws Exception {
        openMain();
        // one open project, made by the user on another device
        okhttp3.Request project = new okhttp3.Request.Builder().url(server.url() + "api/v1/projects").header("X-APP-KEY", server.login(user))
                .post(new okhttp3.FormBody.Builder().add("title", "Garden").build()).build();
        // The project is made directly on the server with the user's own app key before the
        // section opens, so the profile's stats must come from the server: profile_stats is
        // expected with the arguments 1 and 0.
        assertTrue(new okhttp3.OkHttpClient().newCall(project).execute().isSuccessful());
        View profile = openSection(R.string.profile);
        // A filled-in profile_email marks that the profile data has arrived; the other fields are
        // asserted only after it.
        waitFor(() -> text(profile, R.id.profile_email).equals(user + "@mail.example"));
        assertEquals(user, text(profile, R.id.profile_name));
        assertEquals(main.getString(R.string.profile_stats, "1", "0"), text(profile, R.id.profile_stats));
        assertEquals(main.getString(R.string.calendar_gregorian), text(profile, R.id.profile_calendar));

        // Renaming goes through the input dialog that tapping the name opens; the new name must
        // reach the store, the shown field, the account's NAME_KEY data and the current account's
        // title.
        profile.findViewById(R.id.profile_name).performClick();
        dialog().getInputEditText().setText("Dora Explorer");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "Dora Explorer".equals(stored().name));
        waitFor(() -> text(profile, R.id.profile_name).equals("Dora Explorer"));
        assertEquals("Dora Explorer", accountData(AccountProperties.NAME_KEY));
        assertEquals("Dora Explorer", main.getCurrentAccount().getTitle());
    }

    @Test
    public void b37_nameAndEmailMistakesShowTheirMessagesAndAValidEmailIsKept() throws Exception {
        openMain();
        View profile = openSection(R.string.profile);
        waitFor(() -> text(profile, R.id.profile_email).length() > 0);

        profile.findViewById(R.id.profile_name).performClick();
        dialog().getInputEditText().setText("");
        // An empty input leaves the positive button disabled, so no request can be sent.
        assertFalse(dialog().getActionButton(DialogAction.POSITIVE).isEnabled());
        // Whitespace-only text enables the button but is refused with a toast, and the stored name
        // stays the user's identifier.
        dialog().getInputEditText().setText("   ");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "name can't be blank".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(user, stored().name);

        profile.findViewById(R.id.profile_email).performClick();
        // Text without an email's form is refused with a toast, and the shown email keeps its
        // original value.
        dialog().getInputEditText().setText("not-an-address");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "Email is invalid".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(user + "@mail.example", text(profile, R.id.profile_email));

        profile.findViewById(R.id.profile_email).performClick();
        dialog().getInputEditText().setText("dora@mail.example");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "dora@mail.example".equals(stored().email));
        waitFor(() -> text(profile, R.id.profile_email).equals("dora@mail.example"));
        assertEquals("dora@mail.example", accountData(AccountProperties.EMAIL_KEY));
    }

    @Test
    public void b37_languageRestartsThroughSwitchAccountAndCalendarTurnsPersian() throws Exception {
        openMain();
        View profile = openSection(R.string.profile);
        waitFor(() -> text(profile, R.id.profile_email).length() > 0);
        Session session = SessionHelper.getInstance(main);

        // Index 1 of the calendar list picks the Persian calendar; the store and the account data
        // keep the PERSION_S string while the session keeps Session.Calendar.PERSION.
        profile.findViewById(R.id.profile_calendar).performClick();
        chooseItem(1);
        waitFor(() -> Session.Calendar.PERSION_S.equals(stored().calendar));
        waitFor(() -> text(profile, R.id.profile_calendar).equals(main.getString(R.string.calendar_persian)));
        assertEquals(Session.Calendar.PERSION, session.getCalander());
        assertEquals(Session.Calendar.PERSION_S, accountData(AccountProperties.CALENDAR_KEY));

        // A language change is saved on the server and in the session first, then a restart dialog
        // appears; confirming it finishes MainActivity and starts SwitchAccount, whose resources
        // must already use the new locale.
        profile.findViewById(R.id.profile_language).performClick();
        chooseItem(1);
        waitFor(() -> Session.Language.PERSION_S.equals(stored().language));
        waitFor(() -> dialog() != null && dialog().isShowing()
                && main.getString(R.string.app_must_restart).equals(dialog().getTitleView().getText().toString()));
        assertEquals(Session.Language.PERSION, session.getLanguage());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(SwitchAccount.class.getName(), restart.getComponent().getClassName());
        SwitchAccount switcher = Robolectric.buildActivity(SwitchAccount.class, restart).setup().get();
        assertEquals(Session.Language.PERSION_S, switcher.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void b37_pictureUploadShowsInProfileAndAccount() throws Exception {
        openMain();
        View profile = openSection(R.string.profile);
        waitFor(() -> text(profile, R.id.profile_email).length() > 0);
        // The image bytes are written into the app's cache dir so the picker result can point at
        // them with a file Uri.
        File picked = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        }

        profile.findViewById(R.id.profile_image).performClick();
        // Tapping the picture starts an ACTION_GET_CONTENT intent for a result; handing back
        // RESULT_OK with the file's Uri starts the upload.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The store's avatarId is set once the upload arrives, and the account's IMAGE_BIG_KEY
        // must then hold that attachment's download URL with style=original; the progress view is
        // hidden again by then.
        waitFor(() -> stored().avatarId != null);
        String big = server.url() + "api/v1/attachments/" + stored().avatarId + "/download?style=original";
        waitFor(() -> big.equals(accountData(AccountProperties.IMAGE_BIG_KEY)));
        assertEquals(View.GONE, profile.findViewById(R.id.profile_upload_progress).getVisibility());
    }

    @Test
    public void b37_changePasswordOpensAndLogoutEndsTheSession() throws Exception {
        openMain();
        View profile = openSection(R.string.profile);
        waitFor(() -> text(profile, R.id.profile_email).length() > 0);

        // The change-password button only has to open ChangePasswordDialog; the dialog is
        // dismissed unused before logout is tested.
        profile.findViewById(R.id.profile_change_password).performClick();
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChangePasswordDialog));
        ChangePasswordDialog change = (ChangePasswordDialog) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChangePasswordDialog).findFirst().orElse(null);
        assertNotNull(change);
        change.dismiss();
        settle(100);

        // Confirming logout finishes MainActivity, removes every server session of this user and
        // deletes the user's account of the app's account type from AccountManager.
        profile.findViewById(R.id.profile_logout).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(main::isFinishing);
        synchronized (server.store()) {
            assertTrue(server.store().sessions.values().stream().noneMatch(s -> s.userId.equals(stored().id)));
        }
        Account[] left = android.accounts.AccountManager.get(main).getAccountsByType(main.getString(R.string.account_name));
        assertTrue(java.util.Arrays.stream(left).noneMatch(a -> a.name.contains(user)));
    }

    @Test
    public void b37_newerServerVersionForcesTheUpdateDialog() throws Exception {
        // A server version above the app's makes the app demand an update as soon as the main
        // screen loads; the finally block puts the stub's version back so later tests don't
        // inherit it.
        server.setVersion("9.0.0");
        try {
            openMain();
            openSection(R.string.profile);
            waitFor(() -> dialog() != null && dialog().isShowing()
                    && main.getString(R.string.force_update).equals(dialog().getContentView().getText().toString()));
            // Tapping update starts an ACTION_VIEW intent while the dialog stays showing, so the
            // app cannot be used without updating.
            dialog().getActionButton(DialogAction.POSITIVE).performClick();
            assertTrue(dialog().isShowing());
            assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        } finally {
            server.setVersion("2.4.5");
        }
    }

    @Test
    public void b38_settingTogglesAreKeptAndObeyedByPushes() throws Exception {
        openMain();
        View settings = openSection(R.string.setting);
        // Notifications start on; turning sound off and then notifications off writes "false"
        // under each toggle's account key at once.
        CompoundButton notify = settings.findViewById(R.id.setting_notification);
        CompoundButton sound = settings.findViewById(R.id.setting_sound);
        assertTrue(notify.isChecked());
        sound.performClick();
        assertEquals("false", accountData(AccountProperties.SOUND_TOGGLE));
        notify.performClick();
        assertEquals("false", accountData(AccountProperties.NOTIFICATION_TOGGLE));

        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The push service is created directly and given a message addressed to this user; with
        // notifications off, the NotificationManager must hold none.
        GCMListenerService push = Robolectric.buildService(GCMListenerService.class).create().get();
        Bundle data = new Bundle();
        data.putString("user_id", stored().id);
        data.putString("notification_id", "n1");
        data.putString("message", "Ana assigned you a task");
        data.putString("notification_count", "1");
        data.putString("title", "Garden");
        push.onMessageReceived("sender", data);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // Once notifications are back on, the same payload with a new notification_id must post
        // exactly one notification whose defaults are DEFAULT_VIBRATE only, which matches the
        // sound toggle left off.
        notify.performClick();
        assertEquals("true", accountData(AccountProperties.NOTIFICATION_TOGGLE));
        data.putString("notification_id", "n2");
        push.onMessageReceived("sender", data);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals(Notification.DEFAULT_VIBRATE, shadowOf(manager).getAllNotifications().get(0).defaults);
    }
}
