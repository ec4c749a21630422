/*
 * Logs a user in against the server and stores the resulting account on the device. login first
 * asks the server for its version features and picks one of three routes: an SRP exchange, a plain
 * session login, or a legacy user lookup. The SRP route falls back to the others on a 417 or 404
 * reply. Each route stores its credentials, subdomain and a session flag in a bundle on the single
 * shared get_user_callback. That callback then creates the account, opens two-step verification,
 * or reports a wrong username or password through the view.
 */
package com.dordalia.app.activities.add_account;

import android.os.Bundle;

import com.dordalia.app.R;
import com.dordalia.app.dialog.two_step_verfication.TwoStepVerificationDialog;
import com.dordalia.app.libraries.accounts.AccountManagerHelper;
import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.libraries.retrofit.CallbackBundle;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.models.model.ProjectlistModel;
import com.dordalia.app.models.realm_objects.get_user.getUser;
import com.dordalia.app.models.realm_objects.get_user.getUserData;
import com.dordalia.app.models.realm_objects.version.VersionResponse;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.retrofit.RetrofitBuilder;

import io.realm.Realm;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dordalia.lib.com.jsrp.Client;

public class AddAccountPresenter extends Presenter implements IAddAccount.IPresenter, IAddAccount.IModel {
    private ProjectlistModel projectlist_model;
    private IAddAccount.IView view;
    private Realm realm;
    private Long current_time;
    private Session session;
    private static String USERNAME_OR_EMAIL = "username_or_email";
    private static String PASSWORD = "password";
    private static String SUBDOMAIN = "subdomain";
    static String TAG = AddAccountPresenter.class.getSimpleName();
    /**
     * Latest user request; each route overwrites it before enqueueing.
     */
    private Call<getUser> get_user_call;
    /**
     * SRP client state for one login: created from the credentials, it supplies the public key and
     * later the proof built from the server's B value and salt.
     */
    private Client SRP;


    public AddAccountPresenter(IAddAccount.IView view, Realm realm) {
        this.view = view;
        this.realm = realm;
        this.current_time = System.currentTimeMillis();
        // The session is fetched here while the view is attached and later supplies the GCM
        // registration id stored with the account.
        this.session = SessionHelper.getInstance(view._getContext());
        init();
    }

    @Override
    public void init() {

    }

    @Override
    public void setRealm(Realm realm) {
        this.realm = realm;
    }

    @Override
    public void onDestory() {
        // Clearing the view lets in-flight callbacks detect that the screen is gone.
        this.view = null;
        this.realm = null;
    }

    @Override
    public void setView(IAddAccount.IView view) {
        this.view = view;
    }

    @Override
    public IAddAccount.IView getView() {
        return view;
    }

    @Override
    public void login(String username_or_email, String password, String sub_domain) {
        view.showLoading();
        // check the server version's features to choose srp login, session login or legacy login
        Call<VersionResponse> get_version_call = RetrofitBuilder.getInstance(VersionResponse.class, view._getContext(), sub_domain)
                .getVersion();

        get_version_call.enqueue(new Callback<VersionResponse>() {
            @Override
            public void onResponse(Call<VersionResponse> call, Response<VersionResponse> response) {
                if (response.isSuccessful()) {
                    // Features with srp_authentication true go to SRP even if a session feature is
                    // also present. Null features, or features with neither, go legacy, as does
                    // any unsuccessful version reply. A network failure only hides the spinner.
                    if (response.body().getData().getFeatures() != null && response.body().getData().getFeatures().getSrp_authentication()) {
                        loginWithSrp(username_or_email, password, sub_domain);
                    } else if (response.body().getData().getFeatures() != null && response.body().getData().getFeatures().getSession() != null) {
                        loginWithSession(username_or_email, password, sub_domain);
                    } else {
                        legacyLogin(username_or_email, password, sub_domain);
                    }
                } else {
                    legacyLogin(username_or_email, password, sub_domain);
                }
            }

            @Override
            public void onFailure(Call<VersionResponse> call, Throwable t) {
                if (view != null)
                    view.hideLoading();
            }
        });
    }

    private void loginWithSrp(String username_or_email, String password, String sub_domain) {
        try {
            // The client is built from the username and password; its public key is sent with the
            // lowercased username to open a new session.
            SRP = new Client(username_or_email, password);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String public_key = SRP.getPublicKey();

        Call<getUser> get_new_session_call = RetrofitBuilder.getInstance(getUser.class, view._getContext(), sub_domain)
                .getNewSession(username_or_email.toLowerCase(), public_key);

        get_new_session_call.enqueue(new Callback<getUser>() {
            @Override
            public void onResponse(Call<getUser> call, Response<getUser> response) {
                if (response.isSuccessful()) {
                    String proof = null;
                    try {
                        // The proof answers the server's B token and salt and is posted with the
                        // lowercased username; FROM_SESSION true marks the result as session-based
                        // for two-step verification.
                        proof = SRP.getProof(response.body().getData().getToken_B(), response.body().getData().getSalt());
                        get_user_call = RetrofitBuilder.getInstance(getUser.class, view._getContext(), sub_domain)
                                .loginSession(username_or_email.toLowerCase(), proof);

                        Bundle bundle = new Bundle();
                        bundle.putString(USERNAME_OR_EMAIL, username_or_email);
                        bundle.putString(PASSWORD, password);
                        bundle.putString(SUBDOMAIN, sub_domain);
                        bundle.putBoolean(TwoStepVerificationDialog.FROM_SESSION, true);
                        get_user_callback.setBundle(bundle);
                        get_user_call.enqueue(get_user_callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (response.code() == 417) {
                    loginWithSession(username_or_email, password, sub_domain);
                } else if (response.code() == 404) {
                    legacyLogin(username_or_email, password, sub_domain);
                } else if (view != null) {
                    view.hideLoading();
                    view.showSnackbar(view._getContext().getString(R.string.username_or_password_is_wrong));
                }
            }

            @Override
            public void onFailure(Call<getUser> call, Throwable t) {
                if (view != null)
                    view.hideLoading();
            }
        });
        view.showLoading();
    }

    private void legacyLogin(String username_or_email, String password, String sub_domain) {
        // The client is built from the context alone, while the subdomain still goes into the
        // bundle for account creation and two-step verification; FROM_SESSION is false on this
        // route.
        get_user_call = RetrofitBuilder.getInstance(getUser.class, view._getContext())
                .getUser(username_or_email, password);

        Bundle bundle = new Bundle();
        bundle.putString(USERNAME_OR_EMAIL, username_or_email);
        bundle.putString(PASSWORD, password);
        bundle.putString(SUBDOMAIN, sub_domain);
        bundle.putBoolean(TwoStepVerificationDialog.FROM_SESSION, false);
        get_user_callback.setBundle(bundle);
        get_user_call.enqueue(get_user_callback);
    }

    private void loginWithSession(String username_or_email, String password, String sub_domain) {
        // The session route posts the username and password to loginPassword on the subdomain's
        // client, with FROM_SESSION true.
        get_user_call = RetrofitBuilder.getInstance(getUser.class, view._getContext(), sub_domain)
                .loginPassword(username_or_email, password);

        Bundle bundle = new Bundle();
        bundle.putString(USERNAME_OR_EMAIL, username_or_email);
        bundle.putString(PASSWORD, password);
        bundle.putString(SUBDOMAIN, sub_domain);
        bundle.putBoolean(TwoStepVerificationDialog.FROM_SESSION, true);
        get_user_callback.setBundle(bundle);
        get_user_call.enqueue(get_user_callback);
    }

    /**
     * One instance serves all three routes. setBundle is called just before each enqueue, so the
     * handler reads back the values the latest route stored.
     */
    private CallbackBundle<getUser> get_user_callback = new CallbackBundle<getUser>() {
        @Override
        public void onResponse(Call<getUser> call, Response<getUser> response) {
            boolean from_session;
            if (response.isSuccessful() && response.body().getData() != null) {
                Bundle bundle = getBundle();
                from_session = bundle.getBoolean(TwoStepVerificationDialog.FROM_SESSION);
                // No login token means no second factor is needed, so the account is created right
                // away; a token means two-step verification must finish first.
                if (bundle != null && response.body().getData().getLogin_token() == null) {
                    if (view == null)
                        return;
                    String gcm_registeration_id = session.getGCM();
                    getUserData userData = response.body().getData();
                    AccountManagerHelper accountManagerHelper = new AccountManagerHelper(view._getContext());
                    try {
                        // The server's private key is decrypted with the typed password. Any
                        // exception while decrypting or creating the account is shown as a wrong
                        // username or password, and no account is reported as added.
                        String decrypted_private_key = AES.decrypt(bundle.getString(PASSWORD), userData.getPrivate_key());
                        // The subdomain is null for step-one logins, which pass none.
                        accountManagerHelper.createAccount(
                                userData.getUsername(),
                                userData.getEmail(),
                                userData.getName(),
                                userData.getApp_key(),
                                userData.getApi_key(),
                                userData.getImages().getMedium(),
                                userData.getImages().getLarge(),
                                userData.getImages().getBig(),
                                bundle.getString(SUBDOMAIN, null),
                                userData.getLocale().getLanguage(),
                                userData.getLocale().getCalendar(),
                                userData.getLocale().getTime_zone(),
                                userData.getId(),
                                userData.getPublic_key(),
                                decrypted_private_key,
                                userData.getSession_id(),
                                gcm_registeration_id
                        );

                    } catch (Exception e) {
                        view.hideLoading();
                        view.showSnackbar(view._getContext().getString(R.string.username_or_password_is_wrong));
                        return;
                    }
                    view.hideLoading();
                    // accountAdded runs only after createAccount returns without throwing.
                    view.accountAdded(userData.getUsername());
                } else if (response.body().getData().getLogin_token() != null) {
                    if (view != null) {
                        view.hideLoading();
                        // Hands off the token, the second-factor flags, the subdomain and the
                        // route's session flag; the dialog completes the login later.
                        view.showTwoStepVerfication(response.body().getData().getLogin_token(),
                                response.body().getData().getTwo_factor_authentication().getGoogle_authenticator(),
                                response.body().getData().getTwo_factor_authentication().getSms_authenticator(),
                                bundle.getString(SUBDOMAIN, null), from_session);
                    }

                } else {
                    if (view != null) {
                        view.hideLoading();
                    }
                }
            } else {
                // An unsuccessful reply or missing data is reported as a wrong username or
                // password.
                if (view != null) {
                    view.hideLoading();
                    view.showSnackbar(view._getContext().getString(R.string.username_or_password_is_wrong));
                }
            }
        }

        @Override
        public void onFailure(Call<getUser> call, Throwable t) {
            // Transport failures get the same message as bad credentials.
            if (view != null) {
                view.hideLoading();
                view.showSnackbar(view._getContext().getString(R.string.username_or_password_is_wrong));
            }
        }
    };
}
