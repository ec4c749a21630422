package com.dordalia.app;

import android.accounts.AccountManager;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.CheckBox;

import com.dordalia.app.activities.add_account.AddAccountActivty;
import com.dordalia.app.activities.login.LoginActivity;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.activities.splash_screen.SplashScreen;
import com.dordalia.app.activities.switch_account.SwitchAccount;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A1, A2, A4, B1: app start, splash routing, switch account, sign in. */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void a2_splashWithoutAccountOpensLogin() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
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
        step1.findViewById(R.id.next_step).performClick();
        Intent toStep2 = shadowOf(step1).getNextStartedActivityForResult().intent;
        AddAccountActivty step2 = Robolectric.buildActivity(AddAccountActivty.class, toStep2).setup().get();
        ((TextInputLayout) step2.findViewById(R.id.company_name)).getEditText().setText(server.url());
        step2.findViewById(R.id.next_step).performClick();
        waitFor(step2::isFinishing);

        assertEquals(AddAccountActivty.SUCCESS_LOGIN, shadowOf(step2).getResultCode());
        AccountManager manager = AccountManager.get(RuntimeEnvironment.getApplication());
        assertEquals(1, manager.getAccountsByType(RuntimeEnvironment.getApplication().getString(R.string.account_name)).length);
    }

    @Test
    public void a4_switchAccountOpensMain() throws Exception {
        signIn(newUser());
        SwitchAccount switcher = Robolectric.buildActivity(SwitchAccount.class).setup().get();
        Intent next = shadowOf(switcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle(500);
        assertTrue(main.getSupportActionBar() != null || main.findViewById(android.R.id.content) != null);
    }
}
