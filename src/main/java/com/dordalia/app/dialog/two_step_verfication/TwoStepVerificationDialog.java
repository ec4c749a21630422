/*
 * Asks the user for a second-factor code after login, either from an authenticator app or from an
 * SMS, and hands the resulting token to cb. onCreateView reads the subdomain, the login token and
 * which methods are enabled from the arguments, picks the starting method and stores it as the
 * presenter's request type; the SMS route sends a code at once. The presenter reports back through
 * resendSMS, updateLoginToken and loginSuccessfully, while clicks switch the method, resend a code
 * or submit one. The countdown timer and the Realm opened here are released in onDestroy.
 */
package com.dordalia.app.dialog.two_step_verfication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dordalia.app.R;
import com.dordalia.app.dialog.contact_picker.IContactPicker;
import com.dordalia.app.libraries.fragment.DialogFragmentBase;
import com.dordalia.app.models.realm_objects.global.Users;

import io.realm.Realm;

import java.util.ArrayList;

public class TwoStepVerificationDialog extends DialogFragmentBase implements ITwoStepVerification.IView,
        View.OnClickListener, IContactPicker.Callback {
    Dialog   contact_picker_dialog;
    MaterialDialog loading;
    static String TAG = "TwoStepVerificationDialog";
    /**
     * Counts down until another SMS may be requested; each resendSMS call replaces it and
     * onDestroy cancels it.
     */
    CountDownTimer count_down_timer;
    @BindView(R.id.authentication_code_textinput)
    TextInputLayout authentication_code_textinput;
    @BindView(R.id.close_dialog)
    ImageButton close_dialog;
    @BindView(R.id.next_step)
    ImageButton next_step;
    @BindView(R.id.sms_authenticator)
    TextView sms_authenticator;
    @BindView(R.id.google_authenticator)
    TextView google_authenticator;
    @BindView(R.id.title_action)
    TextView title_action;

    @BindView(R.id.resend_sms)
    View resend_sms;
    @BindView(R.id.resend_sms_action)
    TextView resend_sms_action;

    /**
     * Boolean argument keys for the enabled methods; when both are true, the app method comes
     * first and SMS is offered as a switch.
     */
    public static String SMS_AUTHENTICATOR = "sms_authenticator";
    public static String GOOGLE_AUTHENTICATOR = "google_authenticator";
    public static String LOGIN_TOKEN = "login_token";

    public static String SUBDOMAIN = "subdomain";

    /**
     * Boolean argument read when the code is submitted and passed on to loginWithCode.
     */
    public static String FROM_SESSION = "from_session";


    TwoStepVerificationPresenter presenter;
    private Realm realm;
    /**
     * Token sent with SMS requests and with the code; updateLoginToken may replace the value read
     * from the arguments.
     */
    String login_token;
    String subdomain;

    public ITwoStepVerification.Callback cb;

    public static TwoStepVerificationDialog newInstance() {
        return new TwoStepVerificationDialog();
    }

    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        // The subdomain is read on every call, before the presenter that takes it is created.
        if (getArguments() != null) {
            subdomain = getArguments().getString(SUBDOMAIN);

        }

        if (view == null) {
            view = inflater.inflate(R.layout.dialog_two_step_verification, container, false);
            ButterKnife.bind(this, view);

            realm = Realm.getDefaultInstance();
            // presenter.request is written further down, so the presenter must exist before the
            // arguments are handled.
            presenter = new TwoStepVerificationPresenter(this, realm,subdomain);


            loading = new MaterialDialog.Builder(getContext())
                    .title(getContext().getString(R.string.login_to_dordalia))
                    .content(getContext().getString(R.string.please_wait))
                    .cancelable(false)
                    .theme(Theme.LIGHT)
                    .progress(true, 0)
                    .build();

            close_dialog.setOnClickListener(this);
            next_step.setOnClickListener(this);


        }




        // These three listeners are set on every call, outside the cached-view check; close and
        // next listeners are set only when the layout is first inflated.
        sms_authenticator.setOnClickListener(this);
        google_authenticator.setOnClickListener(this);
        resend_sms.setOnClickListener(this);


        if (getArguments() != null) {

            login_token = getArguments().getString(LOGIN_TOKEN);

            // If both methods are enabled, the app comes first with an SMS switch. If only the app
            // is enabled, no switches are shown. If only SMS is enabled, resend is shown and a
            // code is sent at once. If neither is, visibility stays as in the layout and the
            // request type is not set here.
            if (getArguments().getBoolean(SMS_AUTHENTICATOR) && getArguments().getBoolean(GOOGLE_AUTHENTICATOR)) {

                google_authenticator.setVisibility(View.GONE);
                sms_authenticator.setVisibility(View.VISIBLE);
                resend_sms.setVisibility(View.GONE);
                title_action.setText(R.string.two_step_verification_text_google);
                presenter.request.type = GOOGLE_AUTHENTICATOR;
            } else {
                // Inside this branch at most one flag is true, so the two checks never both apply.
                if (getArguments().getBoolean(GOOGLE_AUTHENTICATOR)) {

                    google_authenticator.setVisibility(View.GONE);
                    sms_authenticator.setVisibility(View.GONE);
                    resend_sms.setVisibility(View.GONE);
                    title_action.setText(R.string.two_step_verification_text_google);
                    presenter.request.type = GOOGLE_AUTHENTICATOR;
                }

                if (getArguments().getBoolean(SMS_AUTHENTICATOR)) {

                    google_authenticator.setVisibility(View.GONE);
                    sms_authenticator.setVisibility(View.GONE);
                    resend_sms.setVisibility(View.VISIBLE);
                    title_action.setText(R.string.two_step_verification_text_sms);
                    title_action.setText(R.string.two_step_verification_text_sms);
                    presenter.request.type = SMS_AUTHENTICATOR;

                    presenter.sendSms(login_token);
                }
            }

        }


        return view;

    }

    @Override
    public Context _getContext() {
        return getContext();
    }

    @Override
    public Activity _getActivity() {
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Switching to SMS shows the app option and the resend control, then requests a new
            // code for the current token.
            case R.id.sms_authenticator:
                google_authenticator.setVisibility(View.VISIBLE);
                resend_sms.setVisibility(View.VISIBLE);
                sms_authenticator.setVisibility(View.GONE);
                presenter.sendSms(login_token);
                title_action.setText(R.string.two_step_verification_text_sms);
                presenter.request.type = SMS_AUTHENTICATOR;
                break;

            // Switching to the app method sends nothing; it only changes the layout and the
            // request type.
            case R.id.google_authenticator:
                sms_authenticator.setVisibility(View.VISIBLE);
                resend_sms.setVisibility(View.GONE);
                google_authenticator.setVisibility(View.GONE);
                title_action.setText(R.string.two_step_verification_text_google);
                presenter.request.type = GOOGLE_AUTHENTICATOR;
                break;

            case R.id.close_dialog:
                getDialog().dismiss();

                break;

            case R.id.resend_sms:
                presenter.sendSms(login_token);
                break;

            case R.id.next_step:


                // getArguments() must be non-null here; a missing FROM_SESSION key reads as false.
                boolean from_session = getArguments().getBoolean(FROM_SESSION);

                // Only an exactly empty string is rejected, so spaces count as a code. The current
                // login_token is copied into the request first, so a token replaced by
                // updateLoginToken is the one submitted.
                if (!authentication_code_textinput.getEditText().getText().toString().equals("")) {
                    authentication_code_textinput.setErrorEnabled(false);

                    presenter.request.login_token = login_token;
                    presenter.loginWithCode(authentication_code_textinput.getEditText().getText().toString(),subdomain,from_session);
                } else {
                    authentication_code_textinput.setErrorEnabled(true);
                    authentication_code_textinput.setError(getContext().getResources().getString(R.string.can_not_be_empty));

                }



                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestory();

        // Cancelled because its callbacks call getContext() and update resend_sms_action, which
        // must stop once the fragment is gone.
        if(count_down_timer != null){
            count_down_timer.cancel();
        }

        realm.close();

    }


    @Override
    public void onResume() {
        super.onResume();
        this.view = null;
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
    public void dismissDialog() {


        if (contact_picker_dialog != null) {
            contact_picker_dialog.dismiss();
        }

        dismiss();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void resendSMS(Long time_to_set) {

        // A negative time means resend is allowed now; any other value, zero included, disables
        // resend and starts a fresh countdown of that many milliseconds. The Long is unboxed here,
        // so it must not be null.
        if( time_to_set < 0) {
            if( count_down_timer != null) {
                count_down_timer.cancel();
            }
            resend_sms_action.setEnabled(true);
        } else {
            resend_sms_action.setEnabled(false);
            // The previous timer is cancelled first so two countdowns never write the label at
            // once.
            if( count_down_timer != null) {
                count_down_timer.cancel();
            }


            // Ticks every second, showing millisUntilFinished divided by 1000 and truncated, so
            // 5500 ms left shows "(5)"; onFinish restores the plain label and enables it again.
            count_down_timer =  new CountDownTimer(time_to_set, 1000) {

                public void onTick(long millisUntilFinished) {
                    resend_sms_action.setText(getContext().getResources().getString(R.string.resend) + " (" + (int)(millisUntilFinished/1000) + ")");
                }

                public void onFinish() {
                    resend_sms_action.setText(getContext().getResources().getString(R.string.resend));
                    resend_sms_action.setEnabled(true);
                }
            };

            count_down_timer.start();

        }

    }

    @Override
    public void updateLoginToken(String login_token) {
        // Later SMS requests and code submissions use this token.
        this.login_token = login_token;
    }

    @Override
    public void loginSuccessfully(String token) {

        // The callback runs before dismiss and only if it is set; the dialog closes either way.
        if(cb != null){
            cb.loginSuccessfully(token);
        }

        dismiss();

    }

    @Override
    public void getContacts(ArrayList<Users> users, Dialog d) {

    }

    @Override
    public void projectCreated() {

    }

    @Override
    public void OnConnect() {

    }

    @Override
    public void OnDisconnect() {

    }
}
