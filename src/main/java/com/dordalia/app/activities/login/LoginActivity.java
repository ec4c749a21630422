/*
 * Shows the intro slides from three typed arrays, and routes both buttons to screens started for a
 * result under ADD_ACCOUNT_REQUEST. When either screen returns SUCCESS_LOGIN, the first sorted
 * account is made current through AccountManagerHelper. SwitchAccount is then started with the
 * CHAT_APPLICATION flag copied from this activity's own intent, and this screen finishes.
 */
package com.dordalia.app.activities.login;

import android.accounts.Account;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dordalia.app.R;
import com.dordalia.app.activities.add_account.AddAccountActivty;
import com.dordalia.app.activities.register.RegisterActivity;
import com.dordalia.app.activities.switch_account.SwitchAccount;
import com.dordalia.app.adapters.login_view_pager_adapter.LoginViewPagerAdapter;
import com.dordalia.app.libraries.accounts.AccountManagerHelper;

import java.util.ArrayList;

/**
 * Shown when no account is stored: an introduction in slides, and buttons to sign in or to
 * register. After an account was added it becomes the current one and the app starts through
 * SwitchAccount (the chat app when started with SwitchAccount.CHAT_APPLICATION).
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Boolean extra from the splash screens: the result of their country check, which they have
     * already applied to the session and the locale.
     */
    public static final String WEAR_HIJAB = "wear_hijab";
    public static String TAG = LoginActivity.class.getSimpleName();
    /**
     * One request code is shared by sign-in and registration, so onActivityResult treats both the
     * same way.
     */
    private static final int ADD_ACCOUNT_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Resources res = getResources();
        ViewPager login_pager = (ViewPager) findViewById(R.id.login_pager);
        login_pager.setAdapter(new LoginViewPagerAdapter(getSupportFragmentManager(),
                res.obtainTypedArray(R.array.login_slides),
                res.obtainTypedArray(R.array.login_slide_titles),
                res.obtainTypedArray(R.array.login_slide_descriptions)));
        findViewById(R.id.login_sign_in).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_sign_in:
                Intent sign_in = new Intent(this, AddAccountActivty.class);
                // AddAccountActivty reads this extra. Registration is started without it.
                sign_in.putExtra(AddAccountActivty.RETURN_RESULT, true);
                startActivityForResult(sign_in, ADD_ACCOUNT_REQUEST);
                break;
            case R.id.login_register:
                startActivityForResult(new Intent(this, RegisterActivity.class), ADD_ACCOUNT_REQUEST);
                break;
        }
    }

    @Override
    protected void onActivityResult(int request_code, int result_code, Intent data) {
        super.onActivityResult(request_code, result_code, data);
        // Another request, or any result code other than SUCCESS_LOGIN, leaves the login screen
        // open as it is.
        if (request_code != ADD_ACCOUNT_REQUEST || result_code != AddAccountActivty.SUCCESS_LOGIN) {
            return;
        }
        AccountManagerHelper account_helper = new AccountManagerHelper(this);
        ArrayList<Account> accounts = account_helper.getAccountSorted();
        // An empty list means no account was stored after all, so the user stays on this screen.
        if (accounts.isEmpty()) {
            return;
        }
        // The login screen is shown only without accounts, so the first one is the one just added.
        account_helper.switchAccount(accounts.get(0));
        Intent next = new Intent(this, SwitchAccount.class);
        // The flag defaults to false when the intent that opened this screen lacks it, so
        // SwitchAccount always receives an explicit value.
        next.putExtra(SwitchAccount.CHAT_APPLICATION, getIntent().getBooleanExtra(SwitchAccount.CHAT_APPLICATION, false));
        startActivity(next);
        // Zero for both animations makes the hand-off to SwitchAccount show no transition.
        overridePendingTransition(0, 0);
        // Finishing removes the login screen from the back stack, so back from the next screen
        // does not return here.
        finish();
    }
}
