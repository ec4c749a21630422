/*
 * Runs a two-step add-account form and reports the outcome to the caller. Step one collects a
 * username or email and a password. If the enterprise box is ticked, it relaunches this activity
 * with those credentials as extras, which opens step two to ask for a company address. Either step
 * hands the credentials to AddAccountPresenter, which calls back through IAddAccount.IView to show
 * progress, errors, a two-step verification dialog, or accountAdded. The status field, fixed in
 * onCreate, decides how clicks on next_step are handled and whether slide animations play.
 */
package com.dordalia.app.activities.add_account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dordalia.app.R;
import com.dordalia.app.activities.forget_password.ForgetPasswordActivity;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.dialog.two_step_verfication.ITwoStepVerification;
import com.dordalia.app.dialog.two_step_verfication.TwoStepVerificationDialog;
import com.dordalia.app.libraries.validate.ValidationHelper;

/**
 * One object handles its own buttons, the checkbox and the company field's text, so every input
 * event lands in this class.
 */
public class AddAccountActivty extends FragmentActivity implements IAddAccount.IView,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher {
    /**
     * Intent extra key read into from_login_activty; when it is false, accountAdded also flags
     * MainActivity for restart.
     */
    public static String RETURN_RESULT = "return_result";
    /**
     * Views are bound optionally, so one missing from the inflated layout stays null; onCreate
     * null-checks each before attaching listeners.
     */
    @Nullable
    @BindView(R.id.username_email)
    TextInputLayout username_email;
    @Nullable
    @BindView(R.id.company_name)
    TextInputLayout company_name;
    @Nullable
    @BindView(R.id.password)
    TextInputLayout password;
    @Nullable
    @BindView(R.id.close_dialog)
    ImageButton close_dialog;
    @Nullable
    @BindView(R.id.next_step)
    ImageButton next_step;
    @Nullable
    @BindView(R.id.enterprise_user)
    CheckBox enterprise_user;
    @Nullable
    @BindView(R.id.preview)
    TextView preview;
    @Nullable
    @BindView(R.id.forget_password)
    TextView forgetPasswordBtn;
    Snackbar snackbar;
    /**
     * Current step, -1 until onCreate picks EMAIL_PASSWORD_STEP or SUBDOMAIN_STEP.
     */
    int status = -1;
    private static int EMAIL_PASSWORD_STEP = 1;
    private static int SUBDOMAIN_STEP = 2;
    private AddAccountPresenter presenter;
    /**
     * Credentials either carried into step two from the intent or captured from step one's fields
     * before logging in.
     */
    private String username_email_text;
    private String password_text;
    private static String USERNAME_OR_EMAIL = "username_or_email";
    private static String PASSWORD = "password";
    private MaterialDialog loading;
    /**
     * Result code set on success; onActivityResult passes any result code from step two back
     * unchanged.
     */
    public static int SUCCESS_LOGIN = 22;
    private Boolean from_login_activty;
    static String TAG = AddAccountActivty.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built once as a non-cancelable indeterminate spinner and reused by showLoading and
        // hideLoading.
        loading = new MaterialDialog.Builder(this)
                .content(getString(R.string.loading))
                .cancelable(false)
                .theme(Theme.LIGHT)
                .progress(true, 0)
                .build();

        // The presenter starts with no Realm and keeps this view until onDestroy detaches it.
        if (presenter == null) {
            presenter = new AddAccountPresenter(this, null);
        }

        if (getIntent() != null) {
            from_login_activty = getIntent().getBooleanExtra(RETURN_RESULT, false);
        }

        // Step two is chosen only when both extras are present, as in an intent from the
        // enterprise path carrying a username and password; anything else, including a missing
        // password, shows step one.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString(USERNAME_OR_EMAIL) != null && getIntent().getExtras().getString(PASSWORD) != null) {
            username_email_text = getIntent().getExtras().getString(USERNAME_OR_EMAIL);
            password_text = getIntent().getExtras().getString(PASSWORD);
            setContentView(R.layout.activity_add_account_step_2);

            status = SUBDOMAIN_STEP;
        } else {
            setContentView(R.layout.activity_add_account_step_1);
            status = EMAIL_PASSWORD_STEP;
        }
        // Binding must follow setContentView so the lookups run against the chosen layout.
        ButterKnife.bind(this);

        // Step two slides in from the left and slides back out to the right on back or close.
        if (status == SUBDOMAIN_STEP) {
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }

        if (forgetPasswordBtn != null) {
            forgetPasswordBtn.setOnClickListener(this);
        }
        if (close_dialog != null) {
            close_dialog.setOnClickListener(this);
        }
        if (next_step != null) {
            next_step.setOnClickListener(this);
        }
        if (enterprise_user != null) {
            enterprise_user.setOnCheckedChangeListener(this);
        }
        if (company_name != null) {
            company_name.getEditText().addTextChangedListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (status == SUBDOMAIN_STEP) {
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.close_dialog:
                finish();
                if (status == SUBDOMAIN_STEP) {
                    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                }
                break;
            case R.id.next_step:
                if (status == EMAIL_PASSWORD_STEP) {
                    Boolean error = false;
                    // Both checks run before the early exit, so each empty field shows its own
                    // error at once.
                    if (password.getEditText().getText().toString().equals("")) {
                        password.setError(getResources().getString(R.string.passwordrequired));
                        error = true;
                    }
                    if (username_email.getEditText().getText().toString().equals("")) {
                        username_email.setError(getResources().getString(R.string.email_or_username_required));
                        error = true;
                    }

                    if (!error) {
                        password.setErrorEnabled(false);
                        username_email.setErrorEnabled(false);


                        username_email_text = username_email.getEditText().getText().toString();
                        password_text = password.getEditText().getText().toString();

                        // Ticked: open step two in a new instance with request code 10 and wait
                        // for its result. Unticked: log in directly with no subdomain.
                        if (enterprise_user.isChecked()) {
                            Intent i = new Intent(this, AddAccountActivty.class);
                            i.putExtra(USERNAME_OR_EMAIL, username_email.getEditText().getText().toString());
                            i.putExtra(PASSWORD, password.getEditText().getText().toString());
                            startActivityForResult(i, 10);
                        } else {
                            presenter.login(username_email_text, password_text, null);
                        }
                    }
                } else if (status == SUBDOMAIN_STEP) {
                    // An empty address shows a field error; a non-empty one must pass
                    // ValidationHelper.isValidUrl before login, otherwise only a toast is shown.
                    String web_url = company_name.getEditText().getText().toString();

                    if (web_url.equals("")) {
                        company_name.setErrorEnabled(true);
                        company_name.setError(getString(R.string.company_name_required));
                    } else {
                        if (ValidationHelper.isValidUrl(web_url)) {
                            company_name.setErrorEnabled(false);
                            String url = company_name.getEditText().getText().toString().replace("www.", "");
                            presenter.login(username_email_text, password_text, url);
                        } else {
                            Toast.makeText(_getContext(), getString(R.string.enter_valid_url), Toast.LENGTH_LONG).show();
                        }
                    }

                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Arrow icon when ticked because another step follows; check icon when unticked because
        // next_step will log in directly.
        if (b)
            next_step.setImageResource(R.drawable.ic_arrow_forward_black_24dp);
        else
            next_step.setImageResource(R.drawable.ic_check_black_24dp);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Builds the address preview. Text containing http in any case is echoed only if it
        // matches Patterns.WEB_URL and is cleared otherwise. Other text, such as acme, is shown as
        // R.string.https, then acme in bold, then R.string.taskulucom.
        if (s.toString().toLowerCase().contains("http")) {
            if (Patterns.WEB_URL.matcher(s).matches())
                preview.setText(s.toString());
            else
                preview.setText("");
        } else {
            preview.setText(Html.fromHtml(getString(R.string.https) + "<b>" + s.toString() + "</b>" + getString(R.string.taskulucom)));
        }
        // Runs last, so an empty field ends with a blank preview whichever branch ran above.
        if (s.toString().equals("")) {
            preview.setText("");
        }
    }

    @Override
    public Context _getContext() {
        // Returns the application context, not the activity; the presenter uses it for network
        // clients, the session, account creation and strings.
        return getApplicationContext();
    }

    @Override
    public Activity _getActivity() {
        return this;
    }

    @Override
    public void showLoading() {
        loading.show();
    }

    @Override
    public void hideLoading() {
        loading.hide();
    }

    @Override
    public void showSnackbar(String message) {
        // Shown only while a presenter exists; the bar stays up until hideSnackbar dismisses it
        // and drops the reference.
        if (presenter != null) {
            snackbar = Snackbar.make(findViewById(R.id.root_view), message, Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
        }
    }

    @Override
    public void hideSnackbar() {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    @Override
    public void accountAdded(String username) {
        // Both branches report SUCCESS_LOGIN. MainActivity is marked to restart only when this
        // activity was not launched with RETURN_RESULT true and MainActivity.activity is set.
        if (from_login_activty) {
            setResult(SUCCESS_LOGIN);
        } else {
            setResult(SUCCESS_LOGIN);
            if (MainActivity.activity != null) {
                MainActivity.need_restart = true;
            }
        }
        finish();
    }


    @Override
    public void showTwoStepVerfication(String login_token, Boolean google_authenticator, Boolean sms_authenticator, String sub_domain, boolean from_session) {
        // Passes the dialog the login token, which second factors are enabled, the subdomain and
        // the session flag; its callback finishes through accountAdded, just like a direct login.
        TwoStepVerificationDialog dialog = new TwoStepVerificationDialog();
        Bundle bundle = new Bundle();
        bundle.putString(TwoStepVerificationDialog.LOGIN_TOKEN, login_token);
        bundle.putBoolean(TwoStepVerificationDialog.GOOGLE_AUTHENTICATOR, google_authenticator);
        bundle.putBoolean(TwoStepVerificationDialog.SMS_AUTHENTICATOR, sms_authenticator);
        bundle.putString(TwoStepVerificationDialog.SUBDOMAIN, sub_domain);
        bundle.putBoolean(TwoStepVerificationDialog.FROM_SESSION, from_session);
        dialog.setArguments(bundle);


        dialog.disableAnimation();
        dialog.cb = new ITwoStepVerification.Callback() {
            @Override
            public void loginSuccessfully(String username) {
                accountAdded(username);
            }
        };
        dialog.show(getSupportFragmentManager(), TAG);
    }

    @Override
    protected void onActivityResult(int request_code, int result_code, Intent data) {
        // Reached when step two returns. Step one copies its result code, for example
        // SUCCESS_LOGIN, and closes, so the original caller sees step two's outcome.
        setResult(result_code);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view and Realm from the presenter, so network callbacks that test the view
        // skip UI work.
        presenter.onDestory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Points the presenter at this activity again each time it comes to the front.
        if (presenter != null) {
            presenter.setView(this);
        }
    }
}
