/*
 * Creates a project on the server from the new-project dialog, either in plain form or, when
 * encryption is chosen, with a random 200-character key that encrypts the title and default
 * attributes. In the encrypted path, an RSA-encrypted copy of that key is stored as the membership
 * key, the default attributes are fetched, their values are AES-encrypted, and a JSON body is
 * posted. Both create paths send their result to this presenter's own Callback<Project> methods.
 * On success those methods add the project to the local list through ProjectlistModel and close
 * the dialog; on failure they show an error toast. onDestory clears the view and model, so each
 * UI-touching callback checks view for null first.
 */
package com.dordalia.app.dialog.new_project;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dordalia.app.R;
import com.dordalia.app.fragments.projectlist.IProjectlist;
import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.libraries.zero_knowledge.RSA.RSA;
import com.dordalia.app.libraries.zero_knowledge.random.RandomHelper;
import com.dordalia.app.models.model.ProjectlistModel;
import com.dordalia.app.models.realm_objects.project_attributes.ProjectAttributes;
import com.dordalia.app.models.realm_objects.project_attributes.ProjectAttributesData;
import com.dordalia.app.models.realm_objects.project_get.Project;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistData;
import com.dordalia.app.models.realm_objects.version.VersionResponse;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.retrofit.RetrofitBuilder;

import io.realm.Realm;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing Callback<Project> lets both the plain and the encrypted create request report to
 * onResponse and onFailure below.
 */
public class NewProjectPresenter extends Presenter implements INewProject.IPresenter, IProjectlist.IModel, Callback<Project> {
    private INewProject.IView view;
    private Session session;
    private ProjectlistModel projectlist_model;
    private Realm realm;
    /**
     * Lets anonymous callbacks pass this presenter to enqueue, since inside them "this" is the
     * callback object.
     */
    private NewProjectPresenter _self;
    // get version response
    private Call<VersionResponse> getVersionCall;
    // encryption status
    boolean isEncrypted = false;

    static String TAG = "ProjectListPresenter";
    private Long current_time;

    public NewProjectPresenter(INewProject.IView view, Realm realm) {
        this.view = view;
        this.realm = realm;
        current_time = System.currentTimeMillis();
        session = SessionHelper.getInstance(view._getContext());
        // The model gets this presenter as its IProjectlist.IModel listener; fetchAll is empty
        // here, so data the model pushes back is ignored.
        projectlist_model = new ProjectlistModel(this, this.realm);
        _self = this;
        init();
    }

    @Override
    public void init() {

    }

    @Override
    public void fetchAll(ProjectlistData data) {
    }

    /**
     * Asks server to create the project
     *
     * @param title project title
     * @param isEncrypt project is encryption enable or not
     */
    @Override
    public void createProject(String title, Boolean isEncrypt) {
        // show loading
        view.showLoading();
        // invitee emails
        final ArrayList<String> emails = new ArrayList<>();
        // check the encryption enable or not
        if (isEncrypt) {
            // generate a random key
            final String key = RandomHelper.getRandomString(200);
            // get public key
            String public_key = session.getPublic_key();
            // Because of the finally, the attributes request is made whether or not RSA encryption
            // succeeds. On failure the membership key is empty and no create request is sent.
            try {
                // sets the membership key(encrypted key)
                setMembership_key(RSA.encrypt(public_key, key));
            } catch (Exception e) {
                // set membership key to null
                setMembership_key(null);
            } finally {
                // fetch the default project attributes
                RetrofitBuilder.getInstance(ProjectAttributes.class, view._getContext()).getProjectAttributes(session.getApp_key()).enqueue(new Callback<ProjectAttributes>() {
                    @Override
                    public void onResponse(Call<ProjectAttributes> call, Response<ProjectAttributes> response) {
                        if (view == null) {
                            return;
                        }
                        // Nothing is sent unless the attributes call succeeds with non-null data and
                        // a membership key exists.
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null && !TextUtils.isEmpty(getMembership_key())) {
                            final ProjectAttributesData data = response.body().getData();

                            // Each section entry is replaced in place by its AES ciphertext under
                            // key, and colors are handled the same way, so the defaults sent hold
                            // only encrypted strings.
                            ArrayList<String> sections = data.getSections();
                            for (int i = 0; i < sections.size(); i++) {
                                data.getSections().set(i, AES.encrypt(key, sections.get(i)));
                            }

                            ArrayList<String> colors = data.getColors();
                            for (int i = 0; i < colors.size(); i++) {
                                data.getColors().set(i, AES.encrypt(key, colors.get(i)));
                            }

                            // encrypt chat_title, sheet_title, task_list_title
                            data.setChat_title(AES.encrypt(key, data.getChat_title()));
                            data.setSheet_title(AES.encrypt(key, data.getSheet_title()));
                            data.setTask_list_title(AES.encrypt(key, data.getTask_list_title()));

                            NewProjectRequest request = new NewProjectRequest();
                            // The title is encrypted with the same key. The key itself travels
                            // only as the RSA ciphertext in membership_enc_key, so whoever holds
                            // the private key for public_key can recover it and decrypt the title
                            // and defaults.
                            request.setProject_title(AES.encrypt(key, title));
                            request.setInvitees(emails);
                            request.setDefaults(data);
                            request.setMembership_enc_key(getMembership_key());
                            Gson gson = new Gson();
                            // Gson turns the request into JSON, and the body is sent with an
                            // application/json media type.
                            RequestBody body =
                                    RequestBody.create(
                                            MediaType.parse("application/json"),
                                            gson.toJson(request).toString()
                                    );
                            // request to create the project with the secret key
                            RetrofitBuilder.getInstance(Project.class, view._getContext()).createEncryptProject(session.getApp_key(), body).enqueue(_self);
                        } else {
                            view.hideLoading();
                            view.showToast(view._getContext().getResources().getString(R.string.project_create_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<ProjectAttributes> call, Throwable t) {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        view.showToast(view._getContext().getResources().getString(R.string.project_create_error));
                    }
                });
            }
        } else {
            //server request to create the project
            RetrofitBuilder.getInstance(Project.class, view._getContext()).createProject(session.getApp_key(), emails, title).enqueue(this);
        }
    }

    /**
     * fetch the version info
     */
    @Override
    public boolean getEncryptionStatus() {
        // This returns the flag stored by an earlier response. The version call below completes
        // asynchronously and shows the encryption toggle when the server supports it.
        getVersionCall = RetrofitBuilder.getInstance(VersionResponse.class, view._getContext()).getVersion();
        getVersionCall.enqueue(new Callback<VersionResponse>() {
            @Override
            public void onResponse(Call<VersionResponse> call, Response<VersionResponse> response) {
                if (response.isSuccessful()) {
                    // The server's zero-knowledge feature flag is kept in isEncrypted; only a true
                    // value reveals the toggle.
                    isEncrypted = response.body().getData().getFeatures().getZero_knowledge_encryption();
                    if (isEncrypted && view != null)
                        view.showEncryptionToggle();
                }
            }

            @Override
            public void onFailure(Call<VersionResponse> call, Throwable t) {
            }
        });
        return isEncrypted;
    }

    @Override
    public void setRealm(Realm realm) {
        this.realm = realm;
        // The model is rebuilt only when it is null, as after onDestory; an existing model keeps
        // the realm it was built with.
        if (this.projectlist_model == null) {
            this.projectlist_model = new ProjectlistModel(this, this.realm);
        }
    }

    @Override
    public void onDestory() {
        // The model is shut down while its reference is still set. Nulling view afterwards makes
        // every later callback return before touching the UI.
        this.projectlist_model.onDestory();
        this.projectlist_model = null;
        this.view = null;
        this.realm = null;
    }

    @Override
    public void setView(INewProject.IView view) {
        this.view = view;
    }

    @Override
    public INewProject.IView getView() {
        return this.view;
    }

    @Override
    public void onResponse(Call<Project> call, Response<Project> response) {
        if (response.isSuccessful()) {
            // The project is added to the local list before the view check, while the list model
            // still exists.
            if (projectlist_model != null) {
                // Adding the project to the local list does not depend on the view, so a dialog
                // closed mid-request still gets the new project listed if the model exists.
                projectlist_model.addProjectFromProject(response.body(), 0, session.getUser_id());
            }
            if (view == null) {
                return;
            }
            view.hideLoading();
            view.dismissDialog();
        } else {
            if (view == null) {
                return;
            }
            // Appends the HTTP status, so a 422 reply shows the error text followed by " : 422".
            view.showToast(view._getContext().getResources().getString(R.string.project_create_error) + " : " + response.code());
            view.hideLoading();
        }
    }

    @Override
    public void onFailure(Call<Project> call, Throwable t) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        view.showToast(view._getContext().getResources().getString(R.string.project_create_error));
    }
}
