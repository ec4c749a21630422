/*
 * Handles inviting chosen users into a project role for the add-member dialog. Construction loads
 * the project's roles from the local Realm through ProjectShowModel and pushes them to the view at
 * once. addNewMember then takes one of two paths. With a membership key, it fetches each invitee's
 * public key, RSA-encrypts the membership key for each invitee and posts one invite with the
 * chosen role. Without a key, it sends a legacy invite for the first user only. Both paths finish
 * in callback_invite, and onDestory cancels the stored calls and drops the view, so callbacks that
 * check for a view skip their UI work.
 */
package com.dordalia.app.dialog.add_new_member;

import android.widget.Toast;

import com.dordalia.app.R;
import com.dordalia.app.fragments.project_show.IProjectShow;
import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.libraries.retrofit.CallbackBundle;
import com.dordalia.app.libraries.zero_knowledge.RSA.RSA;
import com.dordalia.app.models.model.ProjectShowModel;
import com.dordalia.app.models.realm_objects.default_response.DefaultResponse;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.project_get.ProjectData;
import com.dordalia.app.models.realm_objects.user_invite.InviteUserRequest;
import com.dordalia.app.models.realm_objects.user_invite.Invitees;
import com.dordalia.app.models.realm_objects.user_invite.PublicKeyResponse;
import com.dordalia.app.models.realm_objects.user_invite.PublicKeyResponseDataUser;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.retrofit.RetrofitBuilder;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddNewMemberPresenter extends Presenter implements IAddNewMember.IPresenter,
                                                                IProjectShow.IModel{
    static String TAG = "AddNewMemberPresenter";
    private Realm realm;
    private IAddNewMember.IView view;
    private Session session;
    private ProjectShowModel projectlist_model;
    private String project_id;
    private Call<PublicKeyResponse> getPulicKeyCall;
    private Call<DefaultResponse> inviteMemberCall;
    private Long current_time;
    /**
     * Set by the dialog before addNewMember runs: role_id when a role is picked, and users when
     * the contacts come back.
     */
    public String role_id = null;
    public ArrayList<Users> users = null;


    /**
     * The view must already have its roles list bound, because init calls view.setRoles before
     * this constructor returns. The membership key is stored through the base-class setter and
     * later decides which invite path addNewMember takes.
     */
    public AddNewMemberPresenter(IAddNewMember.IView view, Realm realm, String project_id, String membership_key ) {
        this.view = view;
        this.realm = realm;
        current_time = System.currentTimeMillis();
        // Create an access of the session
        session = SessionHelper.getInstance(view._getContext());
        // Create an instance of the ProjectShowModel to read project data from the DB
        projectlist_model = new ProjectShowModel(this, realm);
        this.project_id = project_id;
        setMembership_key(membership_key);
        //Now call init method
        init();
    }


    public String getProjectID() {
        return this.project_id;
    }

    @Override
    public void init() {
        /**
         * So i can make sure that the view is totally cerated and the view is set now
         * set the rolese list
         */
        view.setRoles(projectlist_model.getProjectRoles(project_id));
    }


    @Override
    public void setRealm(Realm realm) {
        this.realm = realm;
        // Builds a model only when none exists, and that model gets no callback; an existing model
        // is kept as it is.
        if (this.projectlist_model == null) {
            this.projectlist_model = new ProjectShowModel(null, this.realm);
        }
    }

    @Override
    public void onDestory() {
        /**
         * Call onDestory method of the project model to release it
         */
        this.projectlist_model.onDestory();
        this.projectlist_model = null;

        // Canceling both stored calls stops pending requests. The view is cleared last, so any
        // callback that still runs and checks it skips its UI work.
        if (this.getPulicKeyCall != null) {
            this.getPulicKeyCall.cancel();
        }

        if (this.inviteMemberCall != null) {
            this.inviteMemberCall.cancel();
        }

        this.view = null;
        this.realm = null;
    }


    @Override
    public void setView(IAddNewMember.IView view) {
        this.view = view;
    }

    @Override
    public IAddNewMember.IView getView() {
        return this.view;
    }

    @Override
    public void addNewMember() {
        // Loading is shown first, and every error path below hides it again when a view is still
        // attached. Each selected user adds their email, so two picked users give a two-item
        // identifier list.
        this.view.showLoading();
        // build email list request
        ArrayList<String> identifiers = new ArrayList<>();
        for(Users u : users)
            identifiers.add(u.getEmail());

        // if no Membership Key so its old peoject using old method to invite users
        if ( this.getMembership_key() !=  null ) {
            // This call is made only when a membership key is set; when the key is null, the
            // legacy call at the end is used instead.
            getPulicKeyCall = RetrofitBuilder.getInstance(PublicKeyResponse.class, this.getView()._getContext())
                    .getPublicKey(session.getApp_key(), identifiers);

            // Now make it asynchronously call
            getPulicKeyCall.enqueue(new Callback<PublicKeyResponse>() {
                @Override
                public void onResponse(Call<PublicKeyResponse> call, Response<PublicKeyResponse> response) {
                    if (response.isSuccessful()) {
                        if ( response.body().getData() != null ) {

                            InviteUserRequest invite_object = new InviteUserRequest();
                            // The array is sized from the users the server returned, not from the
                            // request, and is filled in response order through counter.
                            Invitees[] invitees_object = new Invitees[response.body().getData().getUsers().size()];
                            List<String> role_list = new ArrayList<>();

                            int counter = 0;
                            for (PublicKeyResponseDataUser u : response.body().getData().getUsers()) {

                                Invitees i = new Invitees();
                                i.setIdentifier(u.getIdentifier());
                                // Users returned without a public key are still invited, by
                                // identifier only and with no encrypted key. When encryption
                                // throws, a toast shows the error and enc_key stays null.
                                if ( u.getPublic_key() != null) {
                                    String enc_key = null;
                                    try {
                                        enc_key = RSA.encrypt(u.getPublic_key(), AddNewMemberPresenter.this.getMembership_key());
                                    } catch (Exception e) {
                                        view.showToast(e.toString());
                                        e.printStackTrace();
                                    }
                                    i.setEnc_key(enc_key);
                                }
                                invitees_object[counter++] = i;
                            }

                            // role ids list
                            role_list.add(role_id);
                            // now set the role list and invitees object to invite object
                            invite_object.setRole_ids(role_list);
                            // Every invitee gets the same single role, the one stored when the
                            // role was picked.
                            invite_object.setInvitees(invitees_object);

                            // Now we have every thing thats needed to invite new person so call the invite method
                            inviteMemberCall = RetrofitBuilder.getInstance(null, AddNewMemberPresenter.this.view._getContext(), true)
                                    .inviteUser(session.getApp_key(), project_id, invite_object);

                            // now make asynchronously call
                            inviteMemberCall.enqueue(callback_invite);
                        } else if (AddNewMemberPresenter.this.view != null) {
                            // A successful response without data is handled like an HTTP error:
                            // loading is hidden and a generic error toast is shown.
                            view.hideLoading();
                            view.showToast(view._getContext().getResources().getString(R.string.error_occurred));
                        }
                    } else if (AddNewMemberPresenter.this.view != null) {
                        view.hideLoading();
                        view.showToast(view._getContext().getResources().getString(R.string.error_occurred));
                    }
                }

                @Override
                public void onFailure(Call<PublicKeyResponse> call, Throwable t) {
                    if ( AddNewMemberPresenter.this.view!= null) {
                        view.hideLoading();
                        Toast.makeText(AddNewMemberPresenter.this.view._getContext(), t.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            });

        } else {
            // The legacy call invites only users.get(0), with role_id, and is not stored, so
            // onDestory cannot cancel it; the view check in callback_invite handles a late reply.
            RetrofitBuilder.getInstance(null, view._getContext(), true)
                    .inviteUserLegacy(session.getApp_key(), project_id, users.get(0).getEmail(), role_id)
                    .enqueue(callback_invite);
        }
    }

    @Override
    public void fetchProject(ProjectData p) {

    }


    /**
     * CallBack of the invite User API
     */
    CallbackBundle<DefaultResponse> callback_invite = new CallbackBundle<DefaultResponse>() {
        @Override
        public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
            // A 2xx reply hides loading and closes the dialog. Any other status is reported as an
            // existing user or an invalid email.
            if ( view != null && response.isSuccessful()) {
                view.hideLoading();
                view.dismissDialog();
            } else if ( view != null) {
                view.hideLoading();
                view.showToast(view._getContext().getResources().getString(R.string.user_exist_or_email_is_not_valid));
            }
        }

        @Override
        public void onFailure(Call<DefaultResponse> call, Throwable t) {
            // Network failures, including a canceled call, get a generic error toast when a view
            // is still attached.
            if ( view != null) {
                view.hideLoading();
                view.showToast(view._getContext().getResources().getString(R.string.error_occurred));
            }
        }
    };
}
