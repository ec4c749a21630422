/*
 * Registers a new account in two steps. register first fetches the server version, then takes the
 * SRP path when the response reports srp_authentication and the legacy path otherwise, including
 * when the response is unsuccessful. The SRP path builds its request map on a background thread
 * and sends it with the shared register_user_req callback; the legacy path sends the plain
 * password with its own callback. Both registration callbacks report through the view and return
 * early once onDestory has set the view to null.
 */
package com.dordalia.app.activities.register;

import com.dordalia.app.dialog.change_password.SRPValue;
import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.libraries.zero_knowledge.RSA.PPKeys;
import com.dordalia.app.libraries.zero_knowledge.RSA.RSA;
import com.dordalia.app.models.realm_objects.get_user.getUser;
import com.dordalia.app.models.realm_objects.version.VersionResponse;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.helper.ErrorHandler;
import com.dordalia.app.networks.retrofit.RetrofitBuilder;

import io.fabric.sdk.android.services.concurrency.AsyncTask;
import io.realm.Realm;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import dordalia.lib.com.jsrp.Client;
import dordalia.lib.com.jsrp.objects.Verifier;

public class RegisterPresenter extends Presenter implements IRegister.IPresenter {

    /**
     * Set in the background task: one SRP client per login identity, both built from the same
     * password.
     */
    Client usernameClient, emailClient;

    /**
     * RSA key pair created during SRP registration; its public half and its AES-encrypted private
     * half go into the request.
     */
    PPKeys keys;

    private final String USERNAME       = "username";
    private final String SRP_SALTS      = "srp_salts";
    private final String SRP_VERIFIERS  = "srp_verifiers";
    private final String PUBLIC_KEY     = "public_key";
    private final String PRIVATE_KEY    = "private_key";
    private final String EMAIL          = "email";

    Session session;

    /**
     * Handles the SRP registration response. Success opens the success dialog, a failure status
     * shows the server's error text in a snackbar, and the loading indicator is hidden in both
     * cases.
     */
    retrofit2.Callback<getUser> register_user_req = new retrofit2.Callback<getUser>() {
        @Override
        public void onResponse(Call<getUser> call, Response<getUser> response) {

            if(RegisterPresenter.this.view == null) {
                return;
            }

            if(response.isSuccessful()) {
                RegisterPresenter.this.view.showSuccessfulRegDialog();
            }
            else {
                String error_string = "";
                // ErrorHandler extracts a message from the raw error body; if reading the body
                // throws IOException, the snackbar shows an empty string.
                try {
                    error_string    = new ErrorHandler(response.errorBody().string()).getErrorString();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                RegisterPresenter.this.view.showSnackbar(error_string);
            }

            if(registerCall != null) {
                registerCall.cancel();
            }

            RegisterPresenter.this.view.hideLoading();
        }

        @Override
        public void onFailure(Call<getUser> call, Throwable t) {
            if(RegisterPresenter.this.view != null) {
                RegisterPresenter.this.view.hideLoading();
            }
        }
    };

    IRegister.IView view;


    public RegisterPresenter(IRegister.IView view, Realm r)  {
        this.view   = view;

        // The view is needed at construction because the session is looked up with the view's
        // context.
        session = SessionHelper.getInstance(view._getContext());
    }

    private Call<VersionResponse>   getVersionCall;

    @Override
    public void init() {

    }

    @Override
    public void setRealm(Realm realm) {

    }

    @Override
    public void onDestory() {
        // Clearing the view makes later callbacks return early; only the version request is
        // cancelled here.
        view    = null;
        if(getVersionCall != null) {
            getVersionCall.cancel();
        }
    }

    @Override
    public void register(final String token, final String username, final String password, String retype_password, final String email) {

        // The version check runs on every register call to choose the protocol; its result is not
        // cached.
        getVersionCall = RetrofitBuilder.getInstance(VersionResponse.class, view._getContext()).getVersion();

        getVersionCall.enqueue(new retrofit2.Callback<VersionResponse>() {
            @Override
            public void onResponse(Call<VersionResponse> call, Response<VersionResponse> response) {

                // Falls back to legacy registration whenever the version call returns a
                // non-success status or the feature flag is false; for example, a 500 response
                // leads to registerWithoutSrp.
                if(response.isSuccessful() && response.body().getData().getFeatures().getSrp_authentication()) {

                    registerWithSrp(email, username, password);

                }
                else {

                    registerWithoutSrp(email, username, password);

                }

            }

            @Override
            public void onFailure(Call<VersionResponse> call, Throwable t) {
                // A failed version request ends registration with only the loading indicator
                // hidden and no message.
                if(RegisterPresenter.this.view == null) {
                    return;
                }
                RegisterPresenter.this.view.hideLoading();
            }
        });

    }

    private Call<getUser>   registerCall;

    private void registerWithoutSrp(String email, String username, String password) {

        // The legacy endpoint receives the password for both password arguments and null for the
        // final argument.
        registerCall = RetrofitBuilder.getInstance(getUser.class, view._getContext()).legacyRegister(username, password, password, email, null);

        registerCall.enqueue(new retrofit2.Callback<getUser>() {
            @Override
            public void onResponse(Call<getUser> call, Response<getUser> response) {

                if(RegisterPresenter.this.view == null) {
                    return;
                }
                RegisterPresenter.this.view.hideLoading();

                if(response.isSuccessful()) {
                    RegisterPresenter.this.view.showSuccessfulRegDialog();
                }
                else {
                    String error_string = "";
                    try {
                        error_string    = new ErrorHandler(response.errorBody().string()).getErrorString();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    RegisterPresenter.this.view.showSnackbar(error_string);

                }
            }

            @Override
            public void onFailure(Call<getUser> call, Throwable t) {
                if(RegisterPresenter.this.view != null) {
                    RegisterPresenter.this.view.hideLoading();
                }
            }
        });

    }

    private void registerWithSrp(final String email, final String username, final String password) {
        // doInBackground keeps verifier creation and 4096-bit RSA key generation off the main
        // thread; onPostExecute then sends the request on the main thread.
        AsyncTask<HashMap, HashMap, HashMap>    myTask  = new AsyncTask<HashMap, HashMap, HashMap>() {

            @Override
            protected HashMap doInBackground(HashMap... maps) {

                SRPValue srp_salts, srp_verifiers;
                srp_salts       = new SRPValue();
                srp_verifiers   = new SRPValue();

                HashMap map     = new HashMap();

                try {
                    // One SRP client per identity yields a separate salt and verifier pair for the
                    // username and for the email, each computed from that identity and the shared
                    // password.
                    usernameClient  = new Client(username, password);
                    emailClient     = new Client(email, password);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Verifier usernameVerifier   = usernameClient.createVerifier();
                Verifier emailVerifier      = emailClient.createVerifier();

                srp_salts.setUsername(usernameVerifier.getSalt());
                srp_salts.setEmail(emailVerifier.getSalt());

                srp_verifiers.setUsername(usernameVerifier.getVerifier());
                srp_verifiers.setEmail(emailVerifier.getVerifier());

                try {
                    keys    = RSA.createKeys(4096);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The map keys are the request field names. google_id_token is sent as null on
                // this path, and the private key is encrypted with the account password before it
                // is put in the map.
                map.put("google_id_token", null);
                map.put("username", username);
                map.put("srp_salts", srp_salts);
                map.put("srp_verifiers", srp_verifiers);
                map.put("public_key", keys.getPublicKey());
                map.put("private_key", AES.encrypt(password, keys.getPrivatekey()));
                map.put("email", email);

                return map;
            }

            @Override
            protected void onPostExecute(HashMap map) {
                super.onPostExecute(map);

                // The background work may finish after the screen is destroyed; in that case
                // nothing is sent.
                if(view == null) {
                    return;
                }
                RetrofitBuilder.getInstance(getUser.class, view._getContext()).registerwithgoogletoken(map).enqueue(register_user_req);
            }
        };

        // Starts the task with no parameters, since doInBackground takes its inputs from the
        // captured email, username and password.
        myTask.execute(new HashMap[]{});
    }
}
