/*
 * Shows the signed-in user's closed projects and lets the user accept or reject pending membership
 * in them. Constructing the presenter immediately requests the closed list, and a 200 answer is
 * saved through ProjectlistModel under the session's user id. The presenter hands itself to that
 * model as its IModel callback, and fetchAll pushes the list into the view. Accept and reject each
 * send one request and report the outcome to the adapter callback passed in. A successful reject
 * also records the removed row's position and a REMOVE status, which the next fetchAll uses to
 * remove that one row instead of reloading the whole list.
 */
package com.dordalia.app.fragments.close_projectlist;

import com.dordalia.app.R;
import com.dordalia.app.adapters.projectlist_adapter.IProjectlistAdapter;
import com.dordalia.app.application.App;
import com.dordalia.app.fragments.projectlist.IProjectlist;
import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.models.model.ProjectlistModel;
import com.dordalia.app.models.realm_objects.default_response.DefaultResponse;
import com.dordalia.app.models.realm_objects.projectlist_get.Projectlist;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistData;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.NetworkListener;
import com.dordalia.app.networks.config.Config;
import com.dordalia.app.networks.retrofit.RetrofitBuilder;
import com.dordalia.app.networks.websocket.WebSocket;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CloseProjectlistPresenter extends Presenter
        implements IProjectlist.IPresenter, IProjectlist.IModel, Callback<Projectlist> {

    /**
     * Adapter waiting on the pending membership request; a second accept or reject before the
     * first answers replaces it together with post_membership_accept.
     */
    private IProjectlistAdapter adapter_callback;
    private Realm realm;
    private Session session;
    private IProjectlist.IView view;
    private ProjectlistModel projectlist_model;
    public static int ADD = 1;
    public static int REMOVE = 2;
    public static int CHANGE = 3;

    private Long current_time;
    private Call<Projectlist> get_close_projectlist;
    private Call<DefaultResponse> post_membership_accept;
    /**
     * Row position and change kind left by a successful reject for the next fetchAll; -1 in
     * changed_position means there is no pending single-row change, so fetchAll replaces the whole
     * list.
     */
    private int changed_position = -1;
    private int status = -1;
    static String TAG = "CloseProjectListPresenter";

    public CloseProjectlistPresenter(IProjectlist.IView view,Realm realm) {
        this.view = view;
        this.realm = realm;
        current_time = System.currentTimeMillis();
        session = SessionHelper.getInstance(view._getContext());
        projectlist_model = new ProjectlistModel(this,this.realm);
        // The closed list is requested as soon as the presenter exists, so the view must already
        // accept showLoading calls at this point.
        init();
    }

    @Override
    public void init() {
        view.showLoading();
        // Asks the server for projects with the "closed" filter using the session app key; the
        // answer arrives in this presenter's own onResponse or onFailure.
        get_close_projectlist = RetrofitBuilder.getInstance(Projectlist.class,view._getContext())
                .getCloseProjectlist(session.getApp_key(),null,"closed");
        get_close_projectlist.enqueue(this);
    }

    @Override
    public void setRealm(Realm realm) {
        this.realm = realm;
        // The model is created only when missing, for example after onDestory has cleared it, so
        // an existing model keeps the Realm it was built with.
        if (this.projectlist_model == null) {
            projectlist_model = new ProjectlistModel(this,realm);
        }
    }

    @Override
    public void onDestory() {
        // Once view is null, the closed-list onResponse, onFailure and fetchAll skip their view
        // updates, so answers arriving after this no longer reach the screen.
        projectlist_model.onDestory();
        projectlist_model = null;
        view = null;
        realm = null;
    }

    @Override
    public void setView(IProjectlist.IView view) {
        this.view = view;
    }

    @Override
    public IProjectlist.IView getView() {
        return this.view;
    }

    @Override
    public void getAllProjectlist() {
        // Reads the closed projects already stored for the current user from the model, without
        // any network request.
        view.addAllProjects(projectlist_model.getAllClosedProject(session.getUser_id()));
    }

    @Override
    public void acceptPenddingProject(String id, final IProjectlistAdapter adapter_callback) {
        this.adapter_callback = adapter_callback;
        post_membership_accept = RetrofitBuilder.getInstance(DefaultResponse.class,view._getContext())
                .membershipAccept(session.getApp_key(),id,"");
        post_membership_accept.enqueue(membership_accept_callback);
    }

    @Override
    public void rejectPenddingProject(String id, final IProjectlistAdapter adapter_callback) {
        this.adapter_callback = adapter_callback;
        post_membership_accept = RetrofitBuilder.getInstance(DefaultResponse.class,view._getContext())
                .membershipReject(session.getApp_key(),id);
        post_membership_accept.enqueue(membership_reject_callback);
    }

    @Override
    public void openProject(String id,String name) {
        if (id == null || name == null) {
            throw new NullPointerException("id or title can't be null !");
        }
        view.openProject(id,name);
    }

    @Override
    public void fetchAll(ProjectlistData projectlist_data) {
        if (view == null) return;
        // Example: rejecting the project in row 2 leaves changed_position 2 and status REMOVE, so
        // this call removes only row 2 and then resets both fields to -1; with no pending change
        // the full list is handed to the view.
        if (changed_position > -1) {
            if (status == REMOVE) {
                view.removeProject(projectlist_data.getClosed_projects(),changed_position);
            } else if (status == ADD) {
                view.addProject(projectlist_data.getClosed_projects(),0);
            }
            changed_position = -1;
            status = -1;
        } else {
            view.addAllProjects(projectlist_data.getClosed_projects());
        }
    }

    @Override
    public void onResponse(Call<Projectlist> call, Response<Projectlist> response) {
        if (view == null) return;
        view.hideLoading();
        view.hideSnackbar();
        switch (response.code()) {
            case 200: {
                // For 200 the body's data is saved for this user, and WebSocket.getInstance is
                // given the server time header taken from the response.
                if (response.isSuccessful()) {
                    projectlist_model.saveAll(response.body().getData(),session.getUser_id());
                    WebSocket.getInstance(view._getContext(),response.headers().get(Config.SERVER_TIME));
                }
                break;
            }
            case 401: {
                if (view != null)
                    view.logoutCurrentUser();
                break;
            }
            // 304 means the list is unchanged, so nothing is saved; only the WebSocket receives
            // the server time header.
            case 304: {
                WebSocket.getInstance(view._getContext(),response.headers().get(Config.SERVER_TIME));
                break;
            }
            // Any other status shows a server error and reports NetworkListener.FORCE_CONNECTIONG
            // to App.networkStatus.
            default: {
                view.showSnackbar(view._getContext().getString(R.string.server_error));
                App.networkStatus(NetworkListener.FORCE_CONNECTIONG);
                break;
            }
        }

    }

    @Override
    public void onFailure(Call<Projectlist> call, Throwable t) {
        // The network status is reported before the view check, so it is sent even after
        // onDestory.
        App.networkStatus(NetworkListener.FORCE_CONNECTIONG);
        if (view == null) return;
        view.hideLoading();
        view.showSnackbar(view._getContext().getString(R.string.network_problem));
        view.addAllProjects(null);
    }

    private Callback<DefaultResponse> membership_accept_callback = new Callback<DefaultResponse>() {
        @Override
        public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
            if (response.isSuccessful()) {
                DefaultResponse body = response.body();
                // The id comes from the response body, not from the request, and the boolean from
                // acceptProject decides what the adapter is told.
                if (projectlist_model.acceptProject(body.getData().getId())) {
                    adapter_callback.projectStatusChanged(true);
                } else {
                    adapter_callback.projectStatusChanged(false);
                }

                adapter_callback = null;
            } else {
                adapter_callback.projectStatusChanged(false);
                adapter_callback = null;
            }
        }

        @Override
        public void onFailure(Call<DefaultResponse> call, Throwable t) {
            adapter_callback.projectStatusChanged(false);
            adapter_callback = null;
        }
    };

    private Callback<DefaultResponse> membership_reject_callback = new Callback<DefaultResponse>() {
        @Override
        public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
            if (response.isSuccessful()) {
                // the project id is taken from the fourth segment of the request path
                String[] url_paths = call.request().url().pathSegments().toArray(new String[0]);
                // Index 3 requires the reject URL to have at least four path segments; the row
                // position returned by the model is kept for fetchAll.
                changed_position = projectlist_model.removeProject(url_paths[3]);
                status = REMOVE;
                // The adapter learns of success here, while the row removal in the view waits for
                // the model's fetchAll callback.
                adapter_callback.projectStatusChanged(true);
            } else {
                adapter_callback.projectStatusChanged(false);
                adapter_callback = null;
            }
        }

        @Override
        public void onFailure(Call<DefaultResponse> call, Throwable t) {
            adapter_callback.projectStatusChanged(false);
            adapter_callback = null;
        }
    };
}
