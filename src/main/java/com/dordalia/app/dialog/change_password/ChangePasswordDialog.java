/*
 * Dialog fragment that collects the old password, a new password and a retyped new password,
 * checks them locally, and passes them to ChangePasswordPresenter. The presenter reports back
 * through the IChangePassword.IView methods to show or hide a progress dialog, show an error or
 * success message, and refresh notification fragments. onCreateView builds the view, bindings,
 * loading dialog, Realm instance and presenter once and caches them. showLoading and the message
 * callbacks use those cached objects, so they must run after onCreateView. onDestroy shuts down
 * the presenter and then closes the Realm.
 */
package com.dordalia.app.dialog.change_password;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dordalia.app.R;
import com.dordalia.app.fragments.notification.NotificationFragment;
import com.dordalia.app.libraries.fragment.DialogFragmentBase;

import java.util.List;

import io.realm.Realm;

public class ChangePasswordDialog extends DialogFragmentBase implements View.OnClickListener, IChangePassword.IView
{
    static String TAG = ChangePasswordDialog.class.getSimpleName();
    public static String SRP_MIGRATION = "SRP_MIGRATION";

    View view;

    @BindView(R.id.dialog_title)
    TextView dialog_title;
    @BindView(R.id.close_dialog)
    ImageButton close_dialog;
    @BindView(R.id.changePassBtn)
    ImageButton changePassBtn;
    @BindView(R.id.oldpassword)
    TextInputLayout oldPassword;
    @BindView(R.id.newpassword)
    TextInputLayout newPassword;
    @BindView(R.id.renewpassword)
    TextInputLayout reNewPassword;


    ChangePasswordPresenter presenter;
    private Realm realm;
    public boolean oldPassIsEpty = true;
    public boolean passIsEpty = true;
    public boolean newPassIsEpty = true;

    MaterialDialog loadingDialog;
    Boolean is_srp_enable = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is cached. Binding, listener setup, Realm opening and presenter
        // creation happen only on the first call, and later calls return the same view without
        // repeating them.
        if (view == null) {
            view = inflater.inflate(R.layout.dialog_change_password, container, false);

            ButterKnife.bind(this, view);
            loadingDialog = new MaterialDialog.Builder(getContext())
                    .theme(Theme.LIGHT)
                    .title(R.string.changing_password)
                    .content(R.string.please_wait)
                    .cancelable(false)
                    .progress(true, 0)
                    .build();

            // This Realm is shared with the presenter and closed in onDestroy, so each open here
            // has exactly one matching close.
            realm = Realm.getDefaultInstance();


            // The SRP_MIGRATION argument changes only the title text. Missing arguments or a false
            // value give the default change-password title.
            if (getArguments() != null && getArguments().getBoolean(SRP_MIGRATION, false)){
                dialog_title.setText(R.string.srp_migration);
            }else{
                dialog_title.setText(R.string.change_your_password);
            }
            // Created after the Realm is opened because the presenter receives that instance.
            presenter = new ChangePasswordPresenter(this, realm);


            close_dialog.setOnClickListener(this);
            changePassBtn.setOnClickListener(this);


        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changePassBtn:

                // The three fields are checked separately rather than stopping at the first empty
                // one, so all missing fields show their errors in one tap.
                if (oldPassword.getEditText().getText().toString().isEmpty()) {
                    oldPassword.setErrorEnabled(true);
                    oldPassword.setError(getResources().getString(R.string.password_required));
                    oldPassIsEpty = true;
                } else {
                    oldPassword.setErrorEnabled(false);
                    oldPassIsEpty = false;
                }

                if (newPassword.getEditText().getText().toString().isEmpty()) {
                    newPassword.setErrorEnabled(true);
                    newPassword.setError(getResources().getString(R.string.newpasswordreq));
                    passIsEpty = true;
                } else {
                    newPassword.setErrorEnabled(false);
                    passIsEpty = false;
                }

                if (reNewPassword.getEditText().getText().toString().isEmpty()) {
                    reNewPassword.setErrorEnabled(true);
                    reNewPassword.setError(getResources().getString(R.string.retype_password));
                    newPassIsEpty = true;
                } else {
                    newPassIsEpty = false;
                    reNewPassword.setErrorEnabled(false);
                }

                // The match test runs only when all three fields are filled in. For example, "abc"
                // against "abd" puts doesnt_match on the retype field and never reaches the
                // presenter.
                if (!oldPassIsEpty && !passIsEpty && !newPassIsEpty) {
                    if (reNewPassword.getEditText().getText().toString().equals(newPassword.getEditText().getText().toString())) {
                        presenter.changePassword(oldPassword.getEditText().getText().toString(),
                                newPassword.getEditText().getText().toString(),
                                reNewPassword.getEditText().getText().toString());
                    } else {
                        reNewPassword.setErrorEnabled(true);
                        reNewPassword.setError(getResources().getString(R.string.doesnt_match));
                    }
                }

                break;



            case R.id.close_dialog:
                // Dismisses the dialog that hosts this fragment.
                getDialog().dismiss();
                break;



        }
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is told to stop before the Realm it was given is closed.
        presenter.onDestory();
        realm.close();
    }

    @Override
    public void onResume() {
        super.onResume();


        if (view != null) {

        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // hide keeps the MaterialDialog object, so a later showLoading can show the same instance
        // again.
        loadingDialog.hide();
    }

    @Override
    public void showSucsessToast() {
        // Shows the message on the cached view, then dismisses the dialog one second later so the
        // message can be seen first.
        Snackbar.make(view, R.string.pass_changed_successfully, Snackbar.LENGTH_LONG).show();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The dialog may already be gone when the delayed task runs, so dismiss is called
                // only if it still exists.
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        };
        // A no-argument Handler posts to the current thread's Looper, so this callback has to
        // arrive on a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(task, 1000);
    }

    @Override
    public void showError(String title) {
        Snackbar.make(view, title, Snackbar.LENGTH_LONG).show();

    }

    @Override
    public void refreshNotifications() {
        // Calls onResume directly on each NotificationFragment in the activity's support fragment
        // manager to make it reload. Only fragments in that manager's list are visited, not their
        // nested child fragments.
        List<Fragment> frgments = getActivity().getSupportFragmentManager().getFragments();
        for (Fragment fragment : frgments) {
            if (fragment instanceof NotificationFragment) {
                ((NotificationFragment) fragment).onResume();
            }
        }
    }

    @Override
    public Context _getContext() {
        // Gives the presenter access to the fragment's Context through the view interface.
        return getContext();
    }

    @Override
    public Activity _getActivity() {
        // Gives the presenter access to the hosting Activity through the view interface.
        return getActivity();
    }

    @Override
    public void OnDisconnect() {

    }

    @Override
    public void OnConnect() {

    }
}
