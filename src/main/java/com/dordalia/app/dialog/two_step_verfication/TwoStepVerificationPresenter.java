/*
 * Presenter for the two-step verification dialog: it requests SMS codes with a 60-second gap
 * between sends, submits the entered code to log in and stores the returned user through
 * AccountManagerHelper, and creates projects that it records through ProjectlistModel. State
 * shared across calls is the attached view, the time of the last SMS and the public request
 * holding the login token. The view is set to null in onDestory, so every network callback checks
 * it before touching the UI; setView and setRealm attach a new view and Realm and rebuild the
 * model if it was cleared. Project creation reports back through this class's own Retrofit
 * callback methods, while SMS and login use anonymous callbacks.
 */
package com.dordalia.app.dialog.two_step_verfication;

import com.dordalia.app.R;
import com.dordalia.app.fragments.projectlist.IProjectlist;
import com.dordalia.app.libraries.accounts.AccountManagerHelper;
import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.libraries.retrofit.CallbackBundle;
import com.dordalia.app.models.model.ProjectlistModel;
import com.dordalia.app.models.realm_objects.default_response.DefaultResponse;
import com.dordalia.app.models.realm_objects.get_user.getUser;
import com.dordalia.app.models.realm_objects.get_user.getUserData;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.project_get.Project;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistData;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.retrofit.RetrofitBuilder;

import io.realm.Realm;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TwoStepVerificationPresenter extends Presenter implements ITwoStepVerification.IPresenter,IProjectlist.IModel, Callback<Project> {
    static String TAG=TwoStepVerificationPresenter.class.getSimpleName();
    private ITwoStepVerification.IView view;
    private Session session;
    private Realm realm;
    /**
     * loginWithCode sends request.login_token as the token, so that field must be filled before a
     * code is submitted.
     */
    public TwoStepVerificationRequest request = new TwoStepVerificationRequest();
    private ProjectlistModel projectlist_model;
    private String subdomain;
    /**
     * last_sms_time is 0 until the first send, so the first canSendSMS check passes; current_time
     * is set in the constructor and never read here.
     */
    private Long current_time = 0L, last_sms_time = 0L;
    /**
     * Minimum gap between SMS sends, in milliseconds (60000).
     */
    static int SMS_TIME_GAP = 60 * 1000;
    public TwoStepVerificationPresenter(ITwoStepVerification.IView view, Realm realm, String subdomain) {
        this.view = view;
        this.realm = realm;
        current_time = System.currentTimeMillis();
        session = SessionHelper.getInstance(view._getContext());
        // The presenter registers itself as the model's IProjectlist.IModel listener; its fetchAll
        // is empty.
        projectlist_model = new ProjectlistModel(this, realm);
        this.subdomain = subdomain;
        init();
    }

    /**
     * Only non-null emails are sent, so an empty or all-null list still creates a project with no
     * invitees; the result arrives in onResponse or onFailure below because the call is enqueued
     * with this.
     */
    public void createProject(String title, ArrayList<Users> new_users) {
        view.showLoading();
        ArrayList<String> emails = new ArrayList<>();
        for (Users user : new_users) {
            if (user.getEmail() != null)
                emails.add(user.getEmail());
        }
        RetrofitBuilder.getInstance(Project.class, view._getContext()).createProject(session.getApp_key(), emails, title).enqueue(this);
    }

    @Override
    public void fetchAll(ProjectlistData data) {

    }

    @Override
    public void init() {

    }


    @Override
    public void setRealm(Realm realm) {
        this.realm = realm;

        // Rebuilds the model only when onDestory has cleared it, so reattaching keeps an existing
        // model.
        if (projectlist_model == null)
            projectlist_model = new ProjectlistModel(this, realm);
    }
    @Override
    public void onDestory() {
        projectlist_model.onDestory();
        projectlist_model = null;
        view = null;
        realm = null;
    }

    @Override
    public void setView(ITwoStepVerification.IView view) {
        this.view = view;
    }

    @Override
    public ITwoStepVerification.IView getView() {
        return view;
    }

    /**
     * Stores the send time and tells the view how many milliseconds remain; stamping now reports
     * about 60000, while stamping 0 reports a large negative value because the current time is far
     * past the gap.
     */
    private void setLastSMStime(Long last_time) {
        last_sms_time = last_time;
        if (view !=null)
            view.resendSMS(SMS_TIME_GAP - (System.currentTimeMillis() - last_sms_time));
    }


    /**
     * The comparison is strict, so exactly 60000 ms after a send is still blocked. Example: sent
     * 45000 ms ago, 45000 is not over 60000, the view is told 15000 ms remain and false is
     * returned.
     */
    private Boolean canSendSMS() {
        if ((System.currentTimeMillis() - last_sms_time) > SMS_TIME_GAP)
            return true;
        if (view!=null)
            view.resendSMS(SMS_TIME_GAP - (System.currentTimeMillis() - last_sms_time));
        return false;
    }

    private Long getLastSMSTime() {
        return last_sms_time;
    }


    @Override
    public void sendSms(String login_token) {
        if (canSendSMS()) {
            // Stamped before the request goes out so a second tap while it is in flight is already
            // throttled.
            setLastSMStime(System.currentTimeMillis());
            // Uses the subdomain given to the constructor, unlike loginWithCode, which takes its
            // subdomain as a parameter.
            RetrofitBuilder.getInstance(null, view._getContext(), subdomain).sendSms(login_token).enqueue(new CallbackBundle<DefaultResponse>() {
                @Override
                public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                    if (response.isSuccessful()) {
                        // Restamping on success starts the countdown from the server's answer
                        // rather than from the tap.
                        setLastSMStime(System.currentTimeMillis());
                    } else {
                        // A rejected request resets the time to 0 so the user may ask again at
                        // once; the same holds for a network failure below.
                        setLastSMStime(0L);
                    }
                }

                @Override
                public void onFailure(Call<DefaultResponse> call, Throwable t) {
                    setLastSMStime(0L);
                }

            });
        } else {
            if (view!=null)
                view.resendSMS(SMS_TIME_GAP - (System.currentTimeMillis() - last_sms_time));
        }
    }

    /**
     * With from_session set, loginWithCodeNew is used: it takes the code first and also sends the
     * session's GCM value.
     */
    @Override
    public void loginWithCode(String code, String subdomainString, boolean from_session) {
        // The view must be attached when this is called, since it is used before any null check.
        view.showLoading();
        (!from_session ? RetrofitBuilder.getInstance(getUser.class, view._getContext(), subdomainString).loginWithCode(request.login_token, code)
                : RetrofitBuilder.getInstance(getUser.class, view._getContext(), subdomainString).loginWithCodeNew(code,request.login_token, session.getGCM())).enqueue(new CallbackBundle<getUser>() {
            @Override
            public void onResponse(Call<getUser> call, Response<getUser> response) {
                // The view is null after onDestory, and the response may arrive after that.
                if (view == null)
                    return;
                // Success with no login_token in the data means the code was accepted and login is
                // complete.
                if (response.isSuccessful() && response.body().getData().getLogin_token() == null) {
                    session.getGCM();
                    getUserData user = response.body().getData();
                    // Stores the account under the subdomainString passed to this call, with null
                    // as the last argument.
                    new AccountManagerHelper(view._getContext()).createAccount
                            (
                                    user.getUsername()
                                    , user.getEmail()
                                    , user.getName()
                                    , user.getApp_key()
                                    , user.getApi_key()
                                    , user.getImages().getMedium()
                                    , user.getImages().getLarge()
                                    , user.getImages().getBig()
                                    , subdomainString
                                    , user.getLocale().getLanguage()
                                    , user.getLocale().getCalendar()
                                    , user.getLocale().getTime_zone()
                                    , user.getId()
                                    , user.getPublic_key()
                                    , user.getPrivate_key()
                                    , user.getSession_id()
                                    , null
                            );
                    view.loginSuccessfully(user.getId());
                    view.hideLoading();
                } else if(response.body() != null && response.body().getData().getLogin_token() != null){
                    view.showToast("Code you enter is not correct");
                    view.hideLoading();
                    view.updateLoginToken(response.body().getData().getLogin_token());
                } else {
                    view.showToast("some thing went wrong on login to dordalia");
                    view.hideLoading();
                }
            }

            @Override
            public void onFailure(Call<getUser> call, Throwable t) {
                if (view == null)
                    return;
                view.showToast("some thing went wrong on login to dordalia");
                view.hideLoading();
            }
        });
    }

    /**
     * Result of createProject; the new project is added at position 0 for the session's user.
     */
    @Override
    public void onResponse(Call<Project> call, Response<Project> response) {
        if (response.isSuccessful()) {
            // Runs before the view check, so the local list is updated even when the dialog has
            // already been detached.
            projectlist_model.addProjectFromProject(response.body(),0,session.getUser_id());
            if (view == null) {
                return;
            }

            view.hideLoading();
            view.dismissDialog();
        } else {
            if (view==null)
                return;
            view.showToast(view._getContext().getResources().getString(R.string.project_create_error) + " : " + response.code());
            view.hideLoading();
        }
    }

    /**
     * Network failure of createProject shows the error text without a status code, unlike the
     * unsuccessful-response branch.
     */
    @Override
    public void onFailure(Call<Project> call, Throwable t) {
        if (view == null)
            return;
        view.hideLoading();
        view.showToast(view._getContext().getResources().getString(R.string.project_create_error));
    }

}
