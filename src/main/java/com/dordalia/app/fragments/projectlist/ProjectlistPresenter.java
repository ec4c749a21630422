/*
 * Loads the user's open projects from the server with Retrofit, saves them through
 * ProjectlistModel under the session user id, and passes list updates to the view. The model
 * receives this presenter as its callback; fetchAll either hands the view the whole list or
 * applies the single change held in changed_position and status. Websocket handlers registered
 * under TAG in the constructor each write through their own default Realm and a short-lived model,
 * then record that change. Accept and reject requests share post_membership_accept and
 * adapter_callback. onDestory unregisters the handlers and detaches the view, so late callbacks
 * return early.
 */
package com.dordalia.app.fragments.projectlist;

import com.dordalia.app.R;
import com.dordalia.app.adapters.projectlist_adapter.IProjectlistAdapter;
import com.dordalia.app.application.App;
import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.models.model.ProjectlistModel;
import com.dordalia.app.models.realm_objects.default_response.DefaultResponse;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectListDataEachWebSocket;
import com.dordalia.app.models.realm_objects.projectlist_get.Projectlist;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistData;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.NetworkListener;
import com.dordalia.app.networks.broadcast.project_closed.project_created.IProjectClosed;
import com.dordalia.app.networks.broadcast.project_closed.project_created.ProjectClosed;
import com.dordalia.app.networks.broadcast.project_created.IProjectCreated;
import com.dordalia.app.networks.broadcast.project_created.ProjectCreated;
import com.dordalia.app.networks.broadcast.project_membership_invited.IProjectMembershipInvited;
import com.dordalia.app.networks.broadcast.project_membership_invited.ProjectMembershipInvited;
import com.dordalia.app.networks.broadcast.project_membership_you_approved.IProjectMembershipYouApproved;
import com.dordalia.app.networks.broadcast.project_membership_you_approved.ProjectMembershipYouApproved;
import com.dordalia.app.networks.broadcast.project_membership_you_left.IProjectMembershipYouLeft;
import com.dordalia.app.networks.broadcast.project_membership_you_left.ProjectMembershipYouLeft;
import com.dordalia.app.networks.broadcast.project_membership_you_rejected.IProjectMembershipYouRejected;
import com.dordalia.app.networks.broadcast.project_membership_you_rejected.ProjectMembershipYouRejected;
import com.dordalia.app.networks.config.Config;
import com.dordalia.app.networks.retrofit.RetrofitBuilder;
import com.dordalia.app.networks.websocket.WebSocket;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProjectlistPresenter extends Presenter
    implements IProjectlist.IPresenter, IProjectlist.IModel, IProjectCreated, IProjectClosed, IProjectMembershipInvited, IProjectMembershipYouLeft,
    IProjectMembershipYouRejected, IProjectMembershipYouApproved, Callback<Projectlist>{

  private IProjectlist.IView view;
  private Realm realm;
  /**
   * Pending list request; this presenter is its callback, so the result arrives at onResponse or
   * onFailure below.
   */
  private Call<Projectlist> get_projectlist;
  /**
   * Holds whichever membership request, accept or reject, was started last; onDestory cancels only
   * that one.
   */
  private Call<DefaultResponse> post_membership_accept;

  private ProjectlistModel projectlist_model;
  private Session           session;

  private Long current_time;
  /**
   * Row index of a pending single-row change, or -1 for none. Websocket handlers and the reject
   * response set it; fetchAll reads it and resets it to -1.
   */
  private int  changed_position = -1;
  /**
   * One of ADD or REMOVE while a change is pending, otherwise -1; it is read and reset together
   * with changed_position.
   */
  private int  status           = -1;
  /**
   * Adapter waiting for the result of an accept or reject request; a second request before the
   * first answers overwrites it.
   */
  private IProjectlistAdapter adapter_callback;
  /**
   * fetchAll acts only on ADD and REMOVE; any other status with a pending position just resets the
   * state without updating the view.
   */
  public static int ADD = 1, REMOVE = 2, CHANGE = 3;
  /**
   * Key under which every websocket handler is registered, so onDestory can remove them all in one
   * call.
   */
  static String TAG = "ProjectListPresenter";

  // *********************  constructor  *****************************
  public ProjectlistPresenter(IProjectlist.IView view, Realm realm) {
    this.view = view;
    this.realm = realm;
    current_time = System.currentTimeMillis();

    // The session must exist before init() runs, because the request needs its app key and the
    // response needs its user id.
    session = SessionHelper.getInstance(view._getContext());
    projectlist_model = new ProjectlistModel(this, realm);

    // Each handler calls back into the matching IProject... method of this presenter when its
    // websocket event arrives.
    WebSocket.addAction(new ProjectCreated(this), TAG);
    WebSocket.addAction(new ProjectClosed(this), TAG);
    WebSocket.addAction(new ProjectMembershipInvited(this), TAG);
    WebSocket.addAction(new ProjectMembershipYouLeft(this), TAG);
    WebSocket.addAction(new ProjectMembershipYouRejected(this), TAG);
    WebSocket.addAction(new ProjectMembershipYouApproved(this), TAG);

    // Called last so the session, model and handlers are ready before the first response can
    // arrive.
    init();
  }



  // web service builder for get project lists
  @Override
  public void init() {
    // turn on projects spinner
    view.showLoading();

    // get data from server
    get_projectlist = RetrofitBuilder
        .getInstance(Projectlist.class, view._getContext())
        .getProjectlist(session.getApp_key(), null, "open");
    // Asynchronous; the loading indicator shown above stays on until onResponse or onFailure hides
    // it.
    get_projectlist.enqueue(this);

  }

  /**
   * Replaces only the realm field; an existing model keeps the Realm it was built with. A new
   * model is built only after onDestory has cleared the old one.
   */
  @Override
  public void setRealm(Realm realm) {
    this.realm = realm;
    if (projectlist_model == null) {
      projectlist_model = new ProjectlistModel(this, this.realm);
    }
  }


  @Override
  public void onDestory() {

    // After this, view is null, so late network callbacks return early instead of touching the
    // screen, and the websocket handlers registered under TAG are gone.
    WebSocket.removeAllAction(TAG);
    if (post_membership_accept != null) {
      post_membership_accept.cancel();
    }
    // The model is released and nulled so that a later setRealm builds a fresh one.
    if (projectlist_model != null) {
      projectlist_model.onDestory();
      projectlist_model = null;
    }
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

    // Cached rows for the user go straight to the view; if getAll returns null or an empty list,
    // the list is fetched from the server instead.
    if ( projectlist_model.getAll(session.getUser_id())!=null
         &&
        projectlist_model.getAll(session.getUser_id()).size() > 0)
    {
      view.addAllProjects(projectlist_model.getAll(session.getUser_id()));
    }
    else
    {
      init();
    }

  }



  /**
   * use for accept penddingProject
   */
  private Callback<DefaultResponse> membership_accept_callback = new Callback<DefaultResponse>() {
    // On success, the project id from the response body is marked accepted in the model. The
    // adapter gets true only if the model reports the accept worked, and the callback reference is
    // cleared after every outcome.
    @Override
    public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response)
    {
      if (!response.isSuccessful()) {
        adapter_callback.projectStatusChanged(false);
        adapter_callback = null;
        return;
      }

      if (projectlist_model.acceptProject(response.body().getData().getId())) {
        adapter_callback.projectStatusChanged(true);
      } else {
        adapter_callback.projectStatusChanged(false);
      }
      adapter_callback = null;
    }

    @Override
    public void onFailure(Call<DefaultResponse> call, Throwable throwable) {
      adapter_callback.projectStatusChanged(false);
      adapter_callback = null;
    }
  };


  /**
   * Handles the reject request: a failed call reports false to the adapter, and a successful one
   * removes the row locally.
   */
  private Callback<DefaultResponse> membership_reject_callback = new Callback<DefaultResponse>() {
    @Override
    public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response)
    {
      if (!response.isSuccessful()) {
        adapter_callback.projectStatusChanged(false);
        adapter_callback = null;
        return;
      }

      // remove project and return the position of removed item
      String projectId = call.request().url().pathSegments().get(3);
      // The project id is read from the fourth path segment of the request URL, not from the
      // response body. The removed row's index and REMOVE are stored so the next fetchAll removes
      // that single row.
      changed_position = projectlist_model.removeProject(projectId);
      status = REMOVE;

      adapter_callback.projectStatusChanged(true);
    }

    @Override
    public void onFailure(Call<DefaultResponse> call, Throwable throwable) {
      adapter_callback.projectStatusChanged(false);
      adapter_callback = null;
    }
  };



  /**
   * Keeps the adapter for the callback and starts the accept request for projectId with an empty
   * third argument.
   */
  @Override
  public void acceptPenddingProject(String projectId, IProjectlistAdapter adapter_callback)
  {
    this.adapter_callback = adapter_callback;
    post_membership_accept = RetrofitBuilder.getInstance(DefaultResponse.class, view._getContext())
        .membershipAccept(session.getApp_key(), projectId, "");
    post_membership_accept.enqueue(membership_accept_callback);
  }


  @Override
  public void rejectPenddingProject(String projectId, IProjectlistAdapter adapter_callback)
  {
    this.adapter_callback = adapter_callback;
    // Uses the same field as accept, so onDestory cancels a pending reject too.
    post_membership_accept = RetrofitBuilder.getInstance(DefaultResponse.class, view._getContext())
        .membershipReject(session.getApp_key(), projectId);
    post_membership_accept.enqueue(membership_reject_callback);
  }


  @Override
  public void openProject(String id, String title)
  {
    // Fails fast with a null id or title instead of passing them to the view.
    if (id == null || title == null) {
      throw new NullPointerException("id or title can't be null !");
    }

    view.openProject(id, title);
  }


  /**
   * Called by the model after it saves or changes projects. Example: IProjectClosed sets
   * changed_position 4 and status REMOVE. The next fetchAll calls view.removeProject(list, 4) and
   * resets both to -1, so the call after that sends the full list.
   */
  @Override
  public void fetchAll(ProjectlistData projectlistData)
  {
    if (view == null) {
      return;
    }

    /**
     * if changed position is more than -1 then we have changes in list
     * and then we pass changed position to the view. otherwise we pass all
     * projects to the view
     */
    if (changed_position > -1) {

      if (status == REMOVE) {
        view.removeProject(projectlistData.getProjects(), changed_position);
      } else if (status == ADD) {
        // ADD always inserts at position 0, which matches the index the create and invite handlers
        // write at.
        view.addProject(projectlistData.getProjects(), 0);
      }

      changed_position = -1;
      status = -1;
    } else {
      view.addAllProjects(projectlistData.getProjects());
    }



  }


  //************************* retrofit ************************************





  @Override
  public void onResponse(Call<Projectlist> call, Response<Projectlist> response) {
    /**
     * be sure that view is not null
     */
    if (view == null) {
      return;
    }

    // Loading and any old snackbar are cleared before the outcome is checked, so every branch
    // starts from a clean screen.
    view.hideLoading();
    view.hideSnackbar();

    // After saveAll the view gets no list here; any update comes through the model's fetchAll
    // callback. A successful response with null data falls into the switch, and a 200 code there
    // reaches default and shows a server error.
    if (response.isSuccessful() && response.body().getData() != null) {
      if (response.isSuccessful()) {
        projectlist_model.saveAll(response.body().getData(), session.getUser_id());
        // The server-time header is passed to WebSocket.getInstance here and on 304, never on
        // errors or failures.
        WebSocket.getInstance(view._getContext(), response.headers().get(Config.SERVER_TIME));
      }
    } else {
      // 401 logs the user out; 304 leaves the stored list unchanged and only passes the server
      // time on; any other code shows a server error and sets the network status to
      // FORCE_CONNECTIONG.
      switch (response.code()) {
        case 401:
          if (view != null) {
            view.logoutCurrentUser();
          }
          break;
        case 304:
          WebSocket.getInstance(view._getContext(), response.headers().get(Config.SERVER_TIME));
          break;
        default:
          view.showSnackbar(view._getContext().getString(R.string.server_error));
          App.networkStatus(NetworkListener.FORCE_CONNECTIONG);
          break;
      }
    }



  } // response method



  @Override
  public void onFailure(Call<Projectlist> call, Throwable t) {
    // Runs before the null-view check, so the network status is updated even after onDestory.
    App.networkStatus(NetworkListener.CONNECTED);

    /**
     * be sure that view is not null
     */
    if (view == null) {
      return;
    }

    view.hideLoading();

    view.showSnackbar(view._getContext().getString(R.string.network_problem));
    // Null is passed on purpose, so the view's addAllProjects must accept null when the request
    // fails.
    view.addAllProjects(null);
  }





  //************************* websocket ************************************




  @Override
  public void IProjectCreated(String title, String action, ProjectListDataEachWebSocket projectListDataEachWebSocket) {
    // Writes through its own default Realm and model rather than the presenter's, and closes both
    // right after the write. The new project goes in at index 0 and is recorded as ADD at 0.
    Realm ws_realm = Realm.getDefaultInstance();
    ProjectlistModel model = new ProjectlistModel(this, ws_realm);
    model.addProjectFromWebsocket(projectListDataEachWebSocket, 0, session.getUser_id());
    ws_realm.close();
    model.onDestory();
    changed_position = 0;
    status = ADD;
  }


  @Override
  public void IProjectClosed(String title, String action, ProjectListDataEachWebSocket projectListDataEachWebSocket) {
    Realm ws_realm = Realm.getDefaultInstance();
    ProjectlistModel model = new ProjectlistModel(this, ws_realm);
    // closeProject returns the row index for this user, which becomes the pending REMOVE position.
    changed_position = model.closeProject(projectListDataEachWebSocket.getId(), session.getUser_id());
    status = REMOVE;
    ws_realm.close();
    model.onDestory();
  }


  @Override
  public void IProjectMembershipInvited(String title, String action, ProjectListDataEachWebSocket projectListDataEachWebSocket)
  {
    Realm ws_realm = Realm.getDefaultInstance();
    ProjectlistModel model = new ProjectlistModel(this, ws_realm);
    // An invited project is stored as pending at index 0 and recorded as ADD at 0, like a created
    // project.
    model.addPenddingProjectFromWebsocket(projectListDataEachWebSocket, 0, session.getUser_id());
    changed_position = 0;
    status = ADD;
    ws_realm.close();
    model.onDestory();
  }


  @Override
  public void IProjectMembershipYouLeft(String title, String action, ProjectListDataEachWebSocket projectListDataEachWebSocket)
  {
    Realm ws_realm = Realm.getDefaultInstance();
    ProjectlistModel model = new ProjectlistModel(this, ws_realm);
    // Removes by the event's getId(), while the rejected handler below uses getProject_id().
    changed_position = model.removeProject(projectListDataEachWebSocket.getId());
    status = REMOVE;
    ws_realm.close();
    model.onDestory();
  }


  @Override
  public void IProjectMembershipYouRejected(String title, String action, ProjectListDataEachWebSocket projectListDataEachWebSocket)
  {
    Realm ws_realm = Realm.getDefaultInstance();
    ProjectlistModel model = new ProjectlistModel(this, ws_realm);
    changed_position = model.removeProject(projectListDataEachWebSocket.getProject_id());
    status = REMOVE;
    ws_realm.close();
    model.onDestory();
  }


  @Override
  public void IProjectMembershipYouApproved(String title, String action, ProjectListDataEachWebSocket projectListDataEachWebSocket)
  {
    // Marks the project accepted but records no single-row change, so unless a change is already
    // pending the next fetchAll sends the full list.
    Realm ws_realm = Realm.getDefaultInstance();
    ProjectlistModel model = new ProjectlistModel(this, ws_realm);
    // accept the project
    model.acceptProject(projectListDataEachWebSocket.getProject_id());
    ws_realm.close();
    model.onDestory();
  }







}  // <--------------------- end of project list presenter
