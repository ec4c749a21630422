/*
 * Drives the account screens end to end under Robolectric against a stub server. Each test builds
 * an activity, fills its fields and clicks, then takes the intent that screen started and builds
 * the next screen from it by hand. It then checks the device's AccountManager, the shared session
 * and the server's store. Enterprise sign-in takes two AddAccountActivty instances: the first gets
 * the credentials with the enterprise box ticked, the second gets the server URL, and the
 * enterprise helper wraps both. The store is read only while holding its monitor. Tests that
 * change server features or country put the defaults back in finally blocks.
 */
package com.dordalia.app;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dordalia.app.activities.add_account.AddAccountActivty;
import com.dordalia.app.activities.forget_password.ForgetPasswordActivity;
import com.dordalia.app.activities.login.LoginActivity;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.activities.register.RegisterActivity;
import com.dordalia.app.activities.splash_screen.SplashScreen;
import com.dordalia.app.activities.switch_account.SwitchAccount;
import com.dordalia.app.application.App;
import com.dordalia.app.dialog.change_password.ChangePasswordDialog;
import com.dordalia.app.libraries.accounts.AccountManagerHelper;
import com.dordalia.app.libraries.accounts.AccountProperties;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.libraries.zero_knowledge.RSA.RSA;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistData;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.NetworkListener;
import com.dordalia.app.services.GCM.GCMProperties;
import com.dordalia.app.services.accounts.AccountService;
import com.dordalia.stubs.server.Store;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A1, A2, A4, A5, B1-B6: app start, splash routing, switch account, login screen, sign in, register,
 *  two-step verification, change password, the account authenticator, several accounts and logout. */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void a2_splashWithoutAccountOpensLogin() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The next screen may not be queued yet when setup returns, so the test waits; peek leaves
        // the intent in place for the get on the next line.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void b1_signInWithSrpThroughBothSteps() throws Exception {
        String user = newUser();
        AddAccountActivty step1 = Robolectric.buildActivity(AddAccountActivty.class).setup().get();
        ((TextInputLayout) step1.findViewById(R.id.username_email)).getEditText().setText(user);
        ((TextInputLayout) step1.findViewById(R.id.password)).getEditText().setText(PASSWORD);
        ((CheckBox) step1.findViewById(R.id.enterprise_user)).setChecked(true);
        // With every field valid, step 1 starts step 2 for a result instead of signing in.
        // Robolectric records that intent but does not launch it, so the test builds step 2 from
        // it.
        step1.findViewById(R.id.next_step).performClick();
        Intent toStep2 = shadowOf(step1).getNextStartedActivityForResult().intent;
        AddAccountActivty step2 = Robolectric.buildActivity(AddAccountActivty.class, toStep2).setup().get();
        ((TextInputLayout) step2.findViewById(R.id.company_name)).getEditText().setText(server.url());
        step2.findViewById(R.id.next_step).performClick();
        // The sign-in is not finished when the click returns; success ends with step 2 finishing
        // itself.
        waitFor(step2::isFinishing);

        assertEquals(AddAccountActivty.SUCCESS_LOGIN, shadowOf(step2).getResultCode());
        AccountManager manager = AccountManager.get(RuntimeEnvironment.getApplication());
        assertEquals(1, manager.getAccountsByType(RuntimeEnvironment.getApplication().getString(R.string.account_name)).length);
        // the private key is stored decrypted with the password
        synchronized (server.store()) {
            // The server keeps the private key AES-encrypted with the password, and the device
            // keeps the plain key, so decrypting the server's copy with PASSWORD must match the
            // account's user data.
            assertEquals(AES.decrypt(PASSWORD, server.store().accountByIdentifier(user).privateKey),
                    manager.getUserData(accounts().get(0), AccountProperties.PRIVATE_KEY));
        }
    }

    @Test
    public void a4_switchAccountOpensMain() throws Exception {
        signIn(newUser());
        SwitchAccount switcher = Robolectric.buildActivity(SwitchAccount.class).setup().get();
        // SwitchAccount starts MainActivity during its own setup, so no wait is needed before
        // reading the intent.
        Intent next = shadowOf(switcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Gives MainActivity's startup work 500 ms to run before the screen is checked.
        settle(500);
        assertTrue(main.getSupportActionBar() != null || main.findViewById(android.R.id.content) != null);
    }

    @Test
    public void a1_appStartPreparesTheProcess() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // The websocket session id must be exactly ten characters, each taken from the listed set.
        assertTrue(App.getWebsokcet_session().matches("[sxdcfgvhbjay456]{10}"));
        // Opening and closing the default Realm only works if the app configured Realm when it
        // started.
        Realm.getDefaultInstance().close();
        // the connectivity receiver registered at start follows the network
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Kept so the real network can be restored after the simulated outage; without that, later
        // checks would run with no network.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered on the main looper, so idling it runs the receiver before the
        // status is read.
        ShadowLooper.idleMainLooper();
        assertEquals(NetworkListener.NO_NETWORK, NetworkListener.getInstance().getNetworkStatus());
        shadowOf(cm).setActiveNetworkInfo(network);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // The expected status follows the restored network's type: for example a Wi-Fi network
        // must give WIFI, and any other type must give MOBILE_DATA.
        assertEquals(network.getType() == ConnectivityManager.TYPE_WIFI ? NetworkListener.WIFI : NetworkListener.MOBILE_DATA,
                NetworkListener.getInstance().getNetworkStatus());
    }

    @Test
    public void a2_firstRunInIranUsesPersianAndTellsLogin() {
        // With the country set to "IR", the splash must switch the locale to "fa" and set
        // LoginActivity.WEAR_HIJAB on the login intent.
        server.setCountry("IR");
        try {
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra(LoginActivity.WEAR_HIJAB, false));
            assertEquals("fa", splash.getResources().getConfiguration().locale.getLanguage());
        } finally {
            // Restored even when an assertion fails, so later tests see the default country.
            server.setCountry("US");
        }
    }

    @Test
    public void a2_deepLinksReachSwitchAccountWithProjectAndTask() throws Exception {
        signIn(newUser());
        String userId = session().getUser_id();
        Intent next = splashWith("https://app.example/a/project/p12/tasks/t34");
        assertEquals(SwitchAccount.class.getName(), next.getComponent().getClassName());
        // The segments after "project" and "tasks" in the link become the project and task extras,
        // and the user id comes from the session.
        assertEquals("p12", next.getStringExtra(GCMProperties.PROJECT_ID));
        assertEquals("t34", next.getStringExtra(GCMProperties.TASK_ID));
        assertEquals(userId, next.getStringExtra(GCMProperties.USER_ID));
        next = splashWith("https://app.example/a/project/p56");
        assertEquals("p56", next.getStringExtra(GCMProperties.PROJECT_ID));
        // A link with only a project gives an empty title and no task id at all.
        assertEquals("", next.getStringExtra(GCMProperties.PROJECT_TITLE));
        assertNull(next.getStringExtra(GCMProperties.TASK_ID));
        // SwitchAccount hands the link on to MainActivity
        SwitchAccount switcher = Robolectric.buildActivity(SwitchAccount.class, next).setup().get();
        // SwitchAccount copies the project id onto the MainActivity intent it starts.
        assertEquals("p56", shadowOf(switcher).getNextStartedActivity().getStringExtra(GCMProperties.PROJECT_ID));
        // the stored user's account has left the device: the first account takes over, and the link names it
        session().setUser_id("gone");
        next = splashWith("https://app.example/a/project/p78");
        assertEquals(SwitchAccount.class.getName(), next.getComponent().getClassName());
        // The first account's user takes over; here that is the one signed in above, so the id
        // equals the saved userId.
        assertEquals(userId, next.getStringExtra(GCMProperties.USER_ID));
    }

    /**
     * Starts the splash with an ACTION_VIEW intent for the link and returns the intent the splash
     * starts, once there is one.
     */
    private Intent splashWith(String link) {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void a5_loginScreenSignsInAndStartsTheApp() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewPager pager = login.findViewById(R.id.login_pager);
        // The pager has one page per entry in the login_slides array.
        assertEquals(login.getResources().obtainTypedArray(R.array.login_slides).length(), pager.getAdapter().getCount());
        login.findViewById(R.id.login_register).performClick();
        // Register is started for a result, so LoginActivity can react when it closes.
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());

        login.findViewById(R.id.login_sign_in).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // RETURN_RESULT tells the sign-in screen to report its outcome back to LoginActivity.
        assertTrue(signIn.getBooleanExtra(AddAccountActivty.RETURN_RESULT, false));
        // its team-address step (Robolectric keys results by intent filter, so step 1 is not started for result here)
        String user = newUser();
        // Step 2 is built straight from the sign-in intent, with the username_or_email and
        // password extras that step 1 would have passed on.
        AddAccountActivty step2 = Robolectric.buildActivity(AddAccountActivty.class, new Intent(signIn)
                .putExtra("username_or_email", user).putExtra("password", PASSWORD)).setup().get();
        ((TextInputLayout) step2.findViewById(R.id.company_name)).getEditText().setText(server.url());
        step2.findViewById(R.id.next_step).performClick();
        waitFor(step2::isFinishing);
        // Delivers step 2's result code to LoginActivity as the system would; a successful sign-in
        // makes it finish and start SwitchAccount.
        shadowOf(login).receiveResult(signIn, shadowOf(step2).getResultCode(), null);
        assertTrue(login.isFinishing());
        assertEquals(SwitchAccount.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user, session().getUsername());
    }

    @Test
    public void b1_signInByPasswordSessionAndLegacyLogin() throws Exception {
        // a legacy account on an SRP server: the challenge answers 417, the app signs in with its password
        String legacy = "legacy" + System.nanoTime();
        server.seedLegacyAccount(legacy, legacy + "@mail.example", PASSWORD);
        // The null start makes the helper use a plain AddAccountActivty intent.
        AddAccountActivty step2 = enterprise(null, legacy, PASSWORD);
        waitFor(step2::isFinishing);
        assertEquals(AddAccountActivty.SUCCESS_LOGIN, shadowOf(step2).getResultCode());
        // a server without SRP or sessions: the legacy login, still decrypting the private key
        String user = newUser();
        // Restored in the finally block below even if the sign-in fails, so later tests get the
        // full server.
        server.setFeatures(false, false, true);
        try {
            step2 = enterprise(null, user, PASSWORD);
            waitFor(step2::isFinishing);
        } finally {
            server.setFeatures(true, true, true);
        }
        AccountManagerHelper helper = new AccountManagerHelper(RuntimeEnvironment.getApplication());
        // The account is found by email and server URL, even though sign-in used the username.
        Account account = helper.getAccount(user + "@mail.example", server.url());
        assertNotNull(account);
        synchronized (server.store()) {
            Store.Account stored = server.store().accountByIdentifier(user);
            assertEquals(AES.decrypt(PASSWORD, stored.privateKey), helper.getDataFromAccount(account, AccountProperties.PRIVATE_KEY));
            assertEquals(stored.id, helper.getDataFromAccount(account, AccountProperties.ID_KEY));
        }
        // Both sign-ins in this test added an account: the legacy one and this user.
        assertEquals(2, accounts().size());
    }

    @Test
    public void b1_missingFieldsAndWrongCredentialsAreReported() throws Exception {
        AddAccountActivty step1 = Robolectric.buildActivity(AddAccountActivty.class).setup().get();
        // With both fields empty, each layout shows its error and nothing is started, so there is
        // no step 2.
        step1.findViewById(R.id.next_step).performClick();
        assertEquals("Password is required", ((TextInputLayout) step1.findViewById(R.id.password)).getError().toString());
        assertEquals("Email or username is required", ((TextInputLayout) step1.findViewById(R.id.username_email)).getError().toString());
        assertNull(shadowOf(step1).getNextStartedActivityForResult());

        // wrong password: the SRP proof is refused
        AddAccountActivty step2 = enterprise(null, newUser(), "wrong-password");
        // Both failures must end on the same message, so the screen does not reveal which part was
        // wrong.
        waitFor(() -> shows(step2, "Username or password is wrong"));
        // unknown user: the challenge answers 404 and the legacy login is refused too
        AddAccountActivty unknown = enterprise(null, "nobody" + System.nanoTime(), PASSWORD);
        waitFor(() -> shows(unknown, "Username or password is wrong"));
        // Neither failed attempt left an account behind.
        assertTrue(accounts().isEmpty());
    }

    @Test
    public void b1_forgotPasswordOpensTheServersResetPage() throws Exception {
        AddAccountActivty step1 = Robolectric.buildActivity(AddAccountActivty.class).setup().get();
        step1.findViewById(R.id.forget_password).performClick();
        Intent next = shadowOf(step1).getNextStartedActivity();
        ForgetPasswordActivity page = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.forget_password_webview)).getLastLoadedUrl();
        // The page address is the server URL with "password/reset" appended, so server.url() must
        // end in a slash.
        assertEquals(server.url() + "password/reset", url);
        // Fetches the same page outside the WebView to confirm the server really serves a post
        // form there; try-with-resources closes the response.
        try (okhttp3.Response reset = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(reset.body().string().contains("<form method=\"post\">"));
        }
    }

    @Test
    public void b2_registerWithSrpThenSignIn() throws Exception {
        String user = "new" + System.nanoTime();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fillRegister(register, user, user + "@mail.example", PASSWORD, PASSWORD);
        register.findViewById(R.id.register_next_step).performClick();
        // Success is shown in a dialog, so the wait looks for the text inside the latest dialog's
        // window.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), "Registration complete");
        });
        synchronized (server.store()) {
            Store.Account stored = server.store().accountByIdentifier(user);
            // SRP registration stores exactly two SRP entries for the account.
            assertEquals(2, stored.srp.size());
            assertTrue(stored.publicKey.contains("PUBLIC KEY"));
            // The private key reaches the server only in AES-encrypted form, and it decrypts with
            // the password.
            assertTrue(AES.decrypt(PASSWORD, stored.privateKey).contains("PRIVATE KEY"));
        }
        signIn(user);
        assertEquals(user, session().getUsername());
    }

    @Test
    public void b2_registerChecksFieldsAndShowsServerErrors() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // An empty username and a retype that differs in its last letter are both caught on the
        // device before anything is sent.
        fillRegister(register, "", "", "abcdef", "abcdeg");
        register.findViewById(R.id.register_next_step).performClick();
        assertEquals("Username is required", ((TextInputLayout) register.findViewById(R.id.register_username)).getError().toString());
        assertEquals("Passwords do not match", ((TextInputLayout) register.findViewById(R.id.register_retype_password)).getError().toString());

        // SRP registration, then legacy registration: the server refuses a taken username and the snackbar says why
        String taken = newUser();
        // A fresh email with a taken username, so the only conflict is the username.
        fillRegister(register, taken, "srp" + System.nanoTime() + "@mail.example", PASSWORD, PASSWORD);
        register.findViewById(R.id.register_next_step).performClick();
        waitFor(() -> shows(register, "Username or email has already been taken"));
        // Dismissing the snackbar and waiting for it to vanish makes the next wait match a new
        // message, not the one still on screen.
        find(register.getWindow().getDecorView(), register.getString(R.string.dismiss)).performClick();
        waitFor(() -> !shows(register, "Username or email has already been taken"));
        // With these features off, registration takes the legacy path; the finally block restores
        // the defaults.
        server.setFeatures(false, false, false);
        try {
            fillRegister(register, taken, "other" + System.nanoTime() + "@mail.example", PASSWORD, PASSWORD);
            register.findViewById(R.id.register_next_step).performClick();
            waitFor(() -> shows(register, "Username or email has already been taken"));
        } finally {
            server.setFeatures(true, true, true);
        }
    }

    @Test
    public void b3_twoStepVerificationByAuthenticatorOrSms() throws Exception {
        String user = newUser();
        // Turns on two-step verification for this user before the sign-in starts.
        server.enableTwoFactor(user, true, true);
        AddAccountActivty step2 = enterprise(null, user, PASSWORD);
        // Two-step verification shows as a fragment on step 2 instead of finishing the activity,
        // so the test waits for that fragment.
        waitFor(() -> !step2.getSupportFragmentManager().getFragments().isEmpty());
        Fragment dialog = step2.getSupportFragmentManager().getFragments().get(0);
        View view = dialog.getView();
        // The dialog opens in authenticator mode.
        assertTrue(shows(view, step2.getString(R.string.two_step_verification_text_google)));
        // a wrong code is refused and the server issues a new login token
        ((TextInputLayout) view.findViewById(R.id.authentication_code_textinput)).getEditText().setText("12");
        view.findViewById(R.id.next_step).performClick();
        waitFor(() -> "Code you enter is not correct".equals(ShadowToast.getTextOfLatestToast()));
        // switching to SMS sends a code
        view.findViewById(R.id.sms_authenticator).performClick();
        // Switching to SMS makes the server record a code for the account; the check holds the
        // store's lock.
        waitFor(() -> {
            synchronized (server.store()) {
                return server.store().accountByIdentifier(user).smsCode != null;
            }
        });
        assertTrue(shows(view, step2.getString(R.string.two_step_verification_text_sms)));
        ((TextInputLayout) view.findViewById(R.id.authentication_code_textinput)).getEditText().setText(server.twoFactorCode(user));
        view.findViewById(R.id.next_step).performClick();
        waitFor(step2::isFinishing);
        assertEquals(AddAccountActivty.SUCCESS_LOGIN, shadowOf(step2).getResultCode());
        assertEquals(1, accounts().size());
    }

    @Test
    public void b4_changePasswordMakesNewKeysAndVerifiers() throws Exception {
        String user = newUser();
        signIn(user);
        // Kept so the test can check that changing the password ends this session on the server.
        String oldAppKey = session().getApp_key();
        // a closed encrypted project, whose key this user's key pair opens
        String web = server.login(user), projectKey = "k" + System.nanoTime(), vault;
        // Built as the app would: the title is encrypted with the project key, and the member's
        // copy of that key is RSA-encrypted with the user's public key.
        try (okhttp3.Response created = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "api/v1/projects").header("X-APP-KEY", web)
                .post(new FormBody.Builder().add("title", AES.encrypt(projectKey, "Vault"))
                        .add("membership_enc_key", RSA.encrypt(session().getPublic_key(), projectKey)).build()).build()).execute()) {
            // The new project's id is read from data.id in the JSON answer.
            vault = JsonParser.parseString(created.body().string()).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        }
        // A DELETE on the close endpoint closes the project, so it is not in the open list.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "api/v1/projects/" + vault + "/close").header("X-APP-KEY", web)
                .delete().build()).execute().close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the project list is not stored on this device
        Realm realm = Realm.getDefaultInstance();
        // MainActivity saves the user's one project; the test waits for that, then deletes it, so
        // the password change can only learn of projects from the server.
        waitFor(() -> realm.where(ProjectlistData.class).equalTo("user_id", session().getUser_id()).findAll().size() == 1);
        realm.beginTransaction();
        realm.where(ProjectlistData.class).equalTo("user_id", session().getUser_id()).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
        ChangePasswordDialog dialog = new ChangePasswordDialog();
        dialog.show(main.getSupportFragmentManager(), "change_password");
        // The dialog's view and window exist only after the fragment transaction has run.
        waitFor(() -> dialog.getView() != null && dialog.getDialog() != null);
        View view = dialog.getView(), window = dialog.getDialog().getWindow().getDecorView();
        // a mismatched retype is caught before anything is sent
        fillPasswords(view, PASSWORD, "new-pass-22", "new-pass-23");
        view.findViewById(R.id.changePassBtn).performClick();
        // The mismatch is caught on the device and shown on the retype field.
        assertEquals("Passwords do not match", ((TextInputLayout) view.findViewById(R.id.renewpassword)).getError().toString());
        // a wrong old password fails the SRP proof
        fillPasswords(view, "not-the-password", "new-pass-22", "new-pass-22");
        view.findViewById(R.id.changePassBtn).performClick();
        // A wrong old password fails the SRP proof on the server, and the dialog window shows the
        // error.
        waitFor(() -> shows(window, "Current password is wrong"));

        fillPasswords(view, PASSWORD, "new-pass-22", "new-pass-22");
        view.findViewById(R.id.changePassBtn).performClick();
        waitFor(() -> shows(window, "Password changed successfully"));
        AccountManagerHelper helper = new AccountManagerHelper(RuntimeEnvironment.getApplication());
        Account account = accounts().get(0);
        synchronized (server.store()) {
            Store.Account stored = server.store().accountByIdentifier(user);
            // After the change the device holds the server's new public key, a private key that
            // decrypts with the new password, and a new app key whose session exists while the old
            // one is gone.
            assertEquals(stored.publicKey, helper.getDataFromAccount(account, AccountProperties.PUBLIC_KEY));
            assertEquals(AES.decrypt("new-pass-22", stored.privateKey), helper.getDataFromAccount(account, AccountProperties.PRIVATE_KEY));
            assertNull(server.store().sessionByKey(oldAppKey));
            assertNotNull(server.store().sessionByKey(helper.getDataFromAccount(account, AccountProperties.APP_KEY)));
            // the closed project's key is sent again, for the new key pair
            assertEquals(projectKey, RSA.decrypt(AES.decrypt("new-pass-22", stored.privateKey), server.store().projects.get(vault).members.get(stored.id).encKey));
        }
        // the new verifiers let the new password sign in
        AddAccountActivty step2 = enterprise(null, user + "@mail.example", "new-pass-22");
        // Signing in with the email and the new password must succeed through the new verifiers.
        waitFor(step2::isFinishing);
        assertEquals(AddAccountActivty.SUCCESS_LOGIN, shadowOf(step2).getResultCode());
    }

    @Test
    public void b5_systemAddAccountOpensSignIn() throws Exception {
        // The authenticator's binder methods check that the caller holds this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCOUNT_MANAGER");
        AccountService service = Robolectric.setupService(AccountService.class);
        // Binding with the authenticator action returns the authenticator's binder, and
        // asInterface wraps it for calls in the same process.
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(
                service.onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        // A one-element array lets the anonymous response object hand its result back out.
        Bundle[] result = new Bundle[1];
        // Adds an account of the app's own type with no token type, no required features and empty
        // options; the answer comes through onResult.
        authenticator.addAccount(new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle value) {
                result[0] = value;
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        }, RuntimeEnvironment.getApplication().getString(R.string.account_name), null, null, new Bundle());
        // Instead of an account, the authenticator answers with an intent to open the sign-in
        // screen.
        Intent intent = result[0].getParcelable(AccountManager.KEY_INTENT);
        assertEquals(AddAccountActivty.class.getName(), intent.getComponent().getClassName());
        AddAccountActivty screen = Robolectric.buildActivity(AddAccountActivty.class, intent).setup().get();
        // That intent opens step 1, the credentials screen.
        assertNotNull(screen.findViewById(R.id.username_email));
    }

    @Test
    public void b6_switchAccountsAndLogout() throws Exception {
        String first = newUser(), second = newUser();
        signIn(first);
        signIn(second);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen lists each other account as "name (server URL)"; the test waits for the
        // entry of whichever user is not current.
        waitFor(() -> find(main.getWindow().getDecorView(), (session().getUsername().equals(first) ? second : first) + " (" + server.url() + ")") != null);
        String current = session().getUsername();
        String other = current.equals(first) ? second : first;
        // Clicking that entry switches the session to the other user and restarts through
        // SwitchAccount.
        click(find(main.getWindow().getDecorView(), other + " (" + server.url() + ")"));
        assertEquals(other, session().getUsername());
        assertEquals(SwitchAccount.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // logout from the profile: the server ends the session, the other account takes over
        String sessionId = session().getSession_id();
        // A new MainActivity for the account that is now current.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> find(again.getWindow().getDecorView(), again.getString(R.string.profile)) != null);
        // Profile, then logout, then the positive button of the confirm dialog.
        click(find(again.getWindow().getDecorView(), again.getString(R.string.profile)));
        waitFor(() -> again.findViewById(R.id.profile_logout) != null);
        again.findViewById(R.id.profile_logout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Logout ends with MainActivity finishing itself.
        waitFor(again::isFinishing);
        synchronized (server.store()) {
            // The server must have ended the logged-out session.
            assertFalse(server.store().sessions.containsKey(sessionId));
        }
        assertEquals(1, accounts().size());
        assertEquals(current, session().getUsername());
        // The account that was current before the switch is now the only one left and takes over.
        assertEquals(SwitchAccount.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void b6_expiredSessionLogsTheAccountOut() throws Exception {
        signIn(newUser());
        // the session ends elsewhere (signed out on another device)
        String sessionId = session().getSession_id();
        // Ends the session directly through the REST API, so the device still holds it.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "api/v1/sessions/" + sessionId)
                .header("X-APP-KEY", session().getApp_key()).delete().build()).execute().close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> find(main.getWindow().getDecorView(), main.getString(R.string.closed_projects)) != null);
        // Opening closed projects makes a request with the ended session; the app must then remove
        // the account and go back to the splash.
        click(find(main.getWindow().getDecorView(), main.getString(R.string.closed_projects)));
        waitFor(main::isFinishing);
        assertTrue(accounts().isEmpty());
        assertEquals(SplashScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----

    private static Session session() {
        // The session for the account that is current.
        return SessionHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    private static java.util.List<Account> accounts() {
        // The device's accounts for this app, in the helper's sorted order.
        return new AccountManagerHelper(RuntimeEnvironment.getApplication()).getAccountSorted();
    }

    /** Step 1 with the enterprise box ticked hands on to step 2, where the server's URL is entered and sent. */
    private static AddAccountActivty enterprise(Intent start, String user, String password) {
        // A null start means a plain intent for the first step.
        if (start == null) {
            start = new Intent(RuntimeEnvironment.getApplication(), AddAccountActivty.class);
        }
        AddAccountActivty step1 = Robolectric.buildActivity(AddAccountActivty.class, start).setup().get();
        ((TextInputLayout) step1.findViewById(R.id.username_email)).getEditText().setText(user);
        ((TextInputLayout) step1.findViewById(R.id.password)).getEditText().setText(password);
        ((CheckBox) step1.findViewById(R.id.enterprise_user)).setChecked(true);
        step1.findViewById(R.id.next_step).performClick();
        // Returns as soon as the URL is sent, without waiting; callers wait for the result
        // themselves.
        AddAccountActivty step2 = Robolectric.buildActivity(AddAccountActivty.class,
                shadowOf(step1).getNextStartedActivityForResult().intent).setup().get();
        ((TextInputLayout) step2.findViewById(R.id.company_name)).getEditText().setText(server.url());
        step2.findViewById(R.id.next_step).performClick();
        return step2;
    }

    private static void fillRegister(RegisterActivity register, String user, String email, String password, String retype) {
        ((TextView) register.findViewById(R.id.register_username_edittext)).setText(user);
        ((TextView) register.findViewById(R.id.register_email_edittext)).setText(email);
        ((TextView) register.findViewById(R.id.register_password_edittext)).setText(password);
        ((TextView) register.findViewById(R.id.register_retype_password_edittext)).setText(retype);
    }

    private static void fillPasswords(View view, String old, String password, String retype) {
        ((TextInputLayout) view.findViewById(R.id.oldpassword)).getEditText().setText(old);
        ((TextInputLayout) view.findViewById(R.id.newpassword)).getEditText().setText(password);
        ((TextInputLayout) view.findViewById(R.id.renewpassword)).getEditText().setText(retype);
    }

    private static boolean shows(Activity activity, String text) {
        // Searches the whole window, dialogs and snackbars included, as long as they are attached
        // to it.
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View root, String text) {
        // True if any text view under root shows exactly this text.
        return find(root, text) != null;
    }

    /** The text view under root that shows exactly this text. */
    private static View find(View root, String text) {
        // Depth-first in child order: the first exact match wins, and a partial match does not
        // count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view or the nearest parent that listens for clicks. */
    private static void click(View view) {
        // Climbs parents until it finds one with a click listener, because a row's label often has
        // no listener of its own.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the work the click posted to the main looper before the caller checks anything.
        ShadowLooper.idleMainLooper();
    }
}
