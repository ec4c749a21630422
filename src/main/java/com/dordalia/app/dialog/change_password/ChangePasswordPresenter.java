/*
 * Changes the signed-in user's password, choosing between two request shapes by whether the
 * session holds a private key. With a key, it derives SRP salts and verifiers for the new password
 * and makes a fresh RSA key pair. It then proves the old password through a new SRP session,
 * re-encrypts project membership keys and posts everything. Without a key it posts the typed
 * passwords as they are. Both paths end in one shared callback that updates the stored account,
 * clears local tables and reports to the view, which onDestory may detach at any time.
 */
package com.dordalia.app.dialog.change_password;

import android.accounts.Account;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dordalia.app.libraries.accounts.AccountManagerHelper;
import com.dordalia.app.libraries.accounts.AccountProperties;
import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.libraries.realofit.RealofitLib;
import com.dordalia.app.libraries.retrofit.CallbackBundle;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.libraries.zero_knowledge.RSA.PPKeys;
import com.dordalia.app.libraries.zero_knowledge.RSA.RSA;
import com.dordalia.app.models.model.ChangePasswordLegacy;
import com.dordalia.app.models.model.ProjectlistModel;
import com.dordalia.app.models.realm_objects.get_user.getUser;
import com.dordalia.app.models.realm_objects.profile.ApiError;
import com.dordalia.app.models.realm_objects.profile.PasswordChange;
import com.dordalia.app.models.realm_objects.projectlist_get.Projectlist;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistDataEach;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.retrofit.RetrofitBuilder;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dordalia.lib.com.jsrp.Client;
import dordalia.lib.com.jsrp.objects.Verifier;

public class ChangePasswordPresenter extends Presenter implements IChangePassword.IPresenter {

    public Realm realm;
    public IChangePassword.IView view;
    Session session;
    ProjectlistModel model;
    /**
     * Decided once in the constructor; a null or empty session private key sends every call down
     * the legacy path.
     */
    Boolean is_srp_enable;
    Call<PasswordChange> changePassword;
    /**
     * The two new-password clients only produce verifiers, while client_answer is built from the
     * old password and is used again in the session callback to compute the proof, so it is kept
     * as a field.
     */
    Client client_email,client_username,client_answer;
    /**
     * The new key pair, read again inside the nested callbacks after the session reply arrives.
     */
    PPKeys keys;
    /**
     * Bundle keys under which the new plaintext key pair travels to changePasswordCallBack.
     */
    static String PRIVATE_KEY = "private_key", PUBLIC_KEY = "public_key";

    private Call<Projectlist> getClosedProjectCall;

    public ChangePasswordPresenter(IChangePassword.IView view, Realm realm) {
        this.realm = realm;
        this.view = view;

        session = SessionHelper.getInstance(view._getContext());
        model = new ProjectlistModel(null, realm);
        is_srp_enable = (!(session.getPrivate_key() == null) && !session.getPrivate_key().equals(""));
    }


    /**
     * Requests run in a fixed order on the SRP path: session, closed project list, then password
     * update. Each starts only from the previous one's handler, and a failed project list still
     * leads to the update.
     */
    public void changePassword(String oldPass, String newPass, String renewPass) {

        ChangePasswordRequest request = new ChangePasswordRequest();
        final Gson gson = new Gson();
        final SRPValue salts = new SRPValue();
        final SRPValue verifiers = new SRPValue();

        if (is_srp_enable) {
            boolean srp_ready = false;
            try {
                // Each identifier, email and username, gets its own verifier and salt derived from
                // the new password.
                client_email = new Client(session.getEmail(), newPass);
                client_username = new Client(session.getUsername(),newPass);
                client_answer = new Client(session.getUsername(),oldPass);
                // The 4096-bit pair is generated on the calling thread before any request; an
                // exception here or in the SRP setup leaves srp_ready false.
                keys = RSA.createKeys(4096);
                Verifier v_username = client_username.createVerifier();
                Verifier v_email = client_email.createVerifier();

                salts.setUsername(v_username.getSalt());
                salts.setEmail(v_email.getSalt());
                verifiers.setUsername(v_username.getVerifier());
                verifiers.setEmail(v_email.getVerifier());
                srp_ready = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                // Returning here sends nothing and also skips the showLoading call at the end.
                if (!srp_ready) return;
                // Start a new SRP session to prove knowledge of the old password
                Call<getUser> call = RetrofitBuilder.getInstance(getUser.class,view._getContext())
                    .getNewSession(session.getUsername(), client_answer.getPublicKey());
                call.enqueue(new Callback<getUser>() {
                    @Override
                    public void onResponse(Call<getUser> call, Response<getUser> response) {
                        if (response.isSuccessful()){
                            // The local project list is read now and captured for the inner
                            // callback, before the closed list is fetched.
                            final List project_list = model.getAll(session.getUser_id());
                            // The server's B value and salt from the new session let the
                            // old-password client compute its proof, which the request carries
                            // instead of the old password.
                            String answer = client_answer.getProof(response.body().getData().getToken_B(), response.body().getData().getSalt());
                            request.setSrp_answer(answer);
                            if (view!=null)
                            {
                                // Closed projects come from the server; their keys are merged with
                                // those of the locally stored list.
                                getClosedProjectCall = RetrofitBuilder.getInstance(Projectlist.class, view._getContext())
                                        .getCloseProjectlist(session.getApp_key(),null,"closed");
                                getClosedProjectCall.enqueue(new Callback<Projectlist>() {
                                    @Override
                                    public void onResponse(Call<Projectlist> call, Response<Projectlist> res) {
                                        // Re-encrypt every project membership key with the new public key
                                        final ArrayList<ProjectMemKey> keysArray = new ArrayList<>();
                                        if (res != null && res.isSuccessful() && res.body().getData().getClosed_projects()!= null){
                                            setKeysAndAddToList(keysArray,res.body().getData().getClosed_projects(),keys.getPublicKey());
                                        }
                                        // The local list is added only when it is non-null. The
                                        // closed projects' keys are sent either way.
                                        if (project_list!=null){
                                            setKeysAndAddToList(keysArray,project_list,keys.getPublicKey());
                                        }
                                        request.setMembership_enc_keys(keysArray);

                                        request.setSrp_salts(salts);
                                        request.setSrp_verifiers(verifiers);
                                        // The new private key leaves the device only AES-encrypted
                                        // under the new password, while the plaintext pair goes
                                        // into the bundle for the callback to store.
                                        request.setPrivate_key(AES.encrypt(newPass,keys.getPrivatekey()));
                                        request.setPublic_key(keys.getPublicKey());
                                        final Bundle bundle = new Bundle();
                                        bundle.putString(PRIVATE_KEY,keys.getPrivatekey());
                                        bundle.putString(PUBLIC_KEY,keys.getPublicKey());
                                        RequestBody body = RequestBody.create(MediaType.parse("application/json"),gson.toJson(request));
                                        changePassword = RetrofitBuilder.getInstance(PasswordChange.class,view._getContext())
                                                .updateProfilePassword(session.getApp_key(), body);
                                        // The bundle is attached to the shared callback before
                                        // enqueueing so getBundle returns it on success.
                                        changePasswordCallBack.setBundle(bundle);
                                        changePassword.enqueue(changePasswordCallBack);
                                    }

                                    @Override
                                    public void onFailure(Call<Projectlist> call, Throwable t) {
                                        if (view != null) {
                                            // A failed fetch reuses onResponse with a null
                                            // response; the null check there skips the closed
                                            // list, so the update is still sent with local keys
                                            // only.
                                            onResponse(call, null);
                                        }
                                    }
                                });
                            }
                        } else if (view != null) {
                            // An unsuccessful session reply ends the flow without sending the
                            // update.
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(Call<getUser> call, Throwable t) {
                        if (view != null) {
                            view.hideLoading();
                        }
                    }
                });
            }
        }
        else{
            // The legacy body holds the old password, the new one and its repetition exactly as
            // typed; no match check happens here.
            ChangePasswordLegacy changePasswordLegacy = new ChangePasswordLegacy();
            changePasswordLegacy.setOldpass(oldPass);
            changePasswordLegacy.setNewpass(newPass);
            changePasswordLegacy.setRenewpass(renewPass);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"),gson.toJson(changePasswordLegacy));
            changePassword = RetrofitBuilder.getInstance(PasswordChange.class,view._getContext())
                    .updateProfilePassword(session.getApp_key(), body);
            changePassword.enqueue(changePasswordCallBack);
        }
        // Each enqueue above returns at once, so this runs before any of their callbacks.
        this.view.showLoading();
    }

    /**
     * Each membership key is decrypted with the session's current private key, encrypted again
     * with the new public key and paired with its project id. Entries with a null key are skipped.
     * Results are appended to keysArray in place.
     */
    private void setKeysAndAddToList(ArrayList<ProjectMemKey> keysArray, List<ProjectlistDataEach> project_list, String publicKey) {
        for (ProjectlistDataEach e:project_list){
            if(e.getMembership_enc_key()!=null)
            {
                ProjectMemKey projectMemKey = new ProjectMemKey();
                projectMemKey.setKey(RSA.encrypt(publicKey, RSA.decrypt(session.getPrivate_key(), e.getMembership_enc_key())));
                projectMemKey.setProject_id(e.getId());
                keysArray.add(projectMemKey);
            }
        }
    }

    /**
     * Shared by both paths; only the SRP path attaches a bundle to it.
     */
    CallbackBundle changePasswordCallBack = new CallbackBundle<PasswordChange>() {
        @Override
        public void onResponse(Call<PasswordChange> call, Response<PasswordChange> response) {
            if (response.isSuccessful()) {
                if (view != null) {
                    AccountManagerHelper accountManagerHelper = new AccountManagerHelper(view._getContext());
                    Account currentAccount = accountManagerHelper.getAccount(session.getUser_id());
                    if (currentAccount != null) {
                        // The API key, app key and session id from the reply replace those stored
                        // on the account.
                        accountManagerHelper.setDataToAccount(currentAccount, AccountProperties.API_KEY, response.body().getData().getApi_key());
                        accountManagerHelper.setDataToAccount(currentAccount, AccountProperties.APP_KEY, response.body().getData().getApp_key());
                        accountManagerHelper.setDataToAccount(currentAccount, AccountProperties.SESSION_ID, response.body().getData().getSession_id());
                        if (getBundle() != null){
                            // The new plaintext key pair replaces the old one on the account.
                            accountManagerHelper.setDataToAccount(currentAccount, AccountProperties.PRIVATE_KEY, getBundle().getString(PRIVATE_KEY));
                            accountManagerHelper.setDataToAccount(currentAccount, AccountProperties.PUBLIC_KEY, getBundle().getString(PUBLIC_KEY));
                        }

                        // Local tables are cleared only when the account was found.
                        model.clearAllTables();
                    }

                    // Reached even when currentAccount is null.
                    accountManagerHelper.switchAccount(currentAccount);
                }

                if (view != null) {
                    view.refreshNotifications();
                    view.showSucsessToast();
                }
            } else {
                try {
                    // The error body is read as text and parsed into ApiError. Only the first
                    // error's tr string reaches the view, and an empty error list shows nothing.
                    String err = response.errorBody().string();

                    RealofitLib lib = new RealofitLib();
                    ApiError api_error = lib.build(ApiError.class).fromJson(err, new TypeToken<ApiError>() {
                    }.getType());

                    if (api_error != null && api_error.getErrors().size() > 0) {

                        String tr = api_error.getErrors().first().getTr();
                        if (view != null) {
                            view.showError(tr);
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Loading is hidden after success and error alike.
            if (view != null) {
                view.hideLoading();
            }
        }

        @Override
        public void onFailure(Call<PasswordChange> call, Throwable t) {

            if (view != null) {
                view.hideLoading();
            }
        }
    };

    @Override
    public void setRealm(Realm realm) {
        this.realm = realm;
    }

    @Override
    public void init() {

    }

    @Override
    public void setView(IChangePassword.IView view) {
        this.view = view;
    }

    @Override
    public void onDestory() {
        // The null checks in the callbacks above guard against replies that arrive after this.
        this.view = null;
        realm = null;
    }
}
