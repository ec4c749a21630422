/*
 * Runs the registration screen. It reads an optional prefilled email, username and token from the
 * launching intent, checks the form when the next-step button is pressed and passes the values to
 * RegisterPresenter. The presenter is created in onResume and reports back through the
 * IRegister.IView methods: a delayed progress dialog, a success dialog that closes the screen, or
 * an indefinite error snackbar. loading_handler is shared by showLoading and hideLoading so that a
 * pending dialog can be cancelled.
 */
package com.dordalia.app.activities.register;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dordalia.app.R;
import com.dordalia.app.activities.add_account.AddAccountActivty;
import com.dordalia.app.activities.main.MainActivity;

public class RegisterActivity extends FragmentActivity implements View.OnClickListener, IRegister.IView {

    @BindView(R.id.register_username)
    TextInputLayout register_username;

    @BindView(R.id.register_username_edittext)
    EditText    register_username_edittext;

    @BindView(R.id.register_email)
    TextInputLayout register_email;

    @BindView(R.id.register_email_edittext)
    EditText    register_email_edittext;

    @BindView(R.id.register_password)
    TextInputLayout register_password;

    @BindView(R.id.register_password_edittext)
    EditText    register_password_edittext;

    @BindView(R.id.register_retype_password)
    TextInputLayout register_retype_password;

    @BindView(R.id.register_retype_password_edittext)
    EditText    register_retype_password_edittext;


    @BindView(R.id.register_close)
    ImageButton register_close;

    @BindView(R.id.register_next_step)
    ImageButton register_next_step;

    @BindView(R.id.root_view)
    RelativeLayout  root_view;

    /**
     * Created lazily in onResume and kept across later resumes, so one presenter serves the
     * activity.
     */
    RegisterPresenter   presenter;

    MaterialDialog  loading_dialog;
    Snackbar snackbar;

    /**
     * Created on the first showLoading call; it is null if loading was never requested.
     */
    private Handler loading_handler;

    /**
     * Last values read from the form or, for email and username, from the intent extras; onClick
     * sends these to the presenter.
     */
    private String  register_retype_password_text;
    private String  register_password_text;
    private String  register_username_text;
    private String  register_email_text;

    /**
     * Read from the TOKEN extra and forwarded unchanged to presenter.register; it stays null when
     * the activity starts without extras.
     */
    private String  token = null;

    public static String    EMAIL       = "email";
    public static String    USERNAME    = "username";
    public static String    TOKEN       = "token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        ButterKnife.bind(this);

        Bundle b = getIntent().getExtras();

        if(b != null) {
            token = b.getString(TOKEN);
            // Prefills only when both EMAIL and USERNAME are non-empty; if either is blank, both
            // fields stay editable and the user types them.
            if(!b.getString(EMAIL).equals("") && !b.getString(USERNAME).equals("")) {

                register_email_text = b.getString(EMAIL);
                register_username_text = b.getString(USERNAME);

                // Dims and disables the two fields to mark them as fixed. The disabled username
                // field is also how onClick later knows to keep the intent values instead of
                // reading the inputs.
                register_email.setAlpha((float) 0.6);
                register_username.setAlpha((float) 0.6);

                register_email_edittext.setEnabled(false);
                register_email_edittext.setFocusable(false);
                register_username_edittext.setEnabled(false);
                register_username_edittext.setFocusable(false);

                register_email.getEditText().setText(b.getString(EMAIL));
                register_username.getEditText().setText(b.getString(USERNAME));
            }
        }

        register_close.setOnClickListener(this);
        register_next_step.setOnClickListener(this);

        loading_dialog = new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .content(R.string.registering)
                .progress(true, 100)
                .cancelable(false)
                .build();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(presenter == null) {
            presenter = new RegisterPresenter(this, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId())  {
            case R.id.register_close:
                finish();
                break;

            case R.id.register_next_step:
                // The passwords are read on every press, but username and email are read only
                // while editable; otherwise the intent values stored in onCreate are used.
                register_retype_password_text   = register_retype_password.getEditText().getText().toString();
                register_password_text          = register_password.getEditText().getText().toString();

                boolean error = false;

                register_username.setErrorEnabled(false);
                register_email.setErrorEnabled(false);
                register_password.setErrorEnabled(false);
                register_retype_password.setErrorEnabled(false);

                // Username and email errors only set the flag, so they are shown together with any
                // password error below before the request is blocked.
                if(register_username_edittext.isEnabled()) {

                    register_email_text          = register_email.getEditText().getText().toString();
                    register_username_text       = register_username.getEditText().getText().toString();

                    if(register_username_text.equals("")) {
                        error = true;
                        register_username.setError(getString(R.string.usernamerequired));
                    }

                    if(register_email_text.equals("")) {
                        error = true;
                        register_email.setError(getString(R.string.email_or_username_required));
                    }

                }

                // A password problem leaves the switch at once and skips the request. For example,
                // "abc" with an empty retype shows the retype prompt, while "abc" against "abd"
                // shows the mismatch message.
                if(register_password_text.equals("")) {
                    register_password.setError(getString(R.string.passwordrequired));
                    break;
                }
                else if(!register_password_text.equals(register_retype_password_text)) {
                    if(register_retype_password_text.equals(""))
                        register_retype_password.setError(getString(R.string.retype_password));
                    else
                        register_retype_password.setError(getString(R.string.passwordnotsame));
                    break;
                }

                // Reached only with a non-empty password that equals its retype, so the request is
                // sent only if username and email also passed.
                if(!error) {
                    showLoading();
                    presenter.register(token, register_username_text, register_password_text, register_retype_password_text, register_email_text);
                }

                break;
        }

    }

    @Override
    public Context _getContext()    {
        // Returns the application context, which the presenter uses to look up the session and
        // build network clients.
        return getApplicationContext();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed dialog show before the presenter is detached, so none runs
        // against a destroyed activity.
        if(loading_handler != null)
            loading_handler.removeCallbacksAndMessages(null);
        presenter.onDestory();
    }

    @Override
    public void showLoading() {

        // The dialog appears only after 500 ms. A response that arrives sooner reaches hideLoading
        // first, which removes the pending Runnable, so a 300 ms request never shows the dialog.
        if(loading_handler == null)
            loading_handler = new Handler();
        loading_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loading_dialog.show();
            }
        }, 500);

    }

    @Override
    public void hideLoading() {
        // Removing the callbacks first stops a not-yet-shown dialog from appearing after this
        // hide.
        if(loading_handler != null)
            loading_handler.removeCallbacksAndMessages(null);
        loading_dialog.hide();
    }

    @Override
    public void accountAdded(String account) {

        // Flags MainActivity for a restart only while its static activity reference is set, then
        // returns SUCCESS_LOGIN to the caller.
        if(MainActivity.activity != null)
            MainActivity.need_restart   = true;

        setResult(AddAccountActivty.SUCCESS_LOGIN);
        finish();
    }

    @Override
    public void showSuccessfulRegDialog() {

        // Pressing Ok finishes the register screen and returns the user to the caller.
        new AlertDialog.Builder(RegisterActivity.this, R.style.register_dialog_style)
                .setTitle(R.string.register_dialog_title)
                .setMessage(R.string.register_dialog_message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RegisterActivity.this.finish();
                    }
                })
                .show();
    }

    @Override
    public void showSnackbar(String message) {

        if(root_view != null) {

            // LENGTH_INDEFINITE keeps the message on screen until the dismiss action is pressed or
            // another snackbar replaces it; the field lets that action reach the snackbar it
            // belongs to.
            snackbar = Snackbar.make(root_view, message, Snackbar.LENGTH_INDEFINITE);

            snackbar.setAction(R.string.dismiss, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(snackbar != null)
                        snackbar.dismiss();
                }
            });

            snackbar.show();
        }
    }

    @Override
    public Activity _getActivity() {
        return this;
    }
}
