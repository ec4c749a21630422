/*
 * Presenter for a single project screen: it keeps the view, a Realm-backed ProjectShowModel and
 * the network calls in step. A load first asks the model for the locally stored project, then
 * fetches it from the server. On success it takes the project's membership key, hands the data to
 * the model, and starts listening on the WebSocket for that project. User edits to sheets and task
 * lists go to the model and the server, with titles encrypted under the membership key when one
 * exists. WebSocket events are applied through a short-lived model on a freshly opened default
 * Realm, often after refetching the full record.
 */
package com.dordalia.app.fragments.project_show;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.libraries.retrofit.CallbackBundle;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.libraries.zero_knowledge.Encryptor;
import com.dordalia.app.models.model.ProjectShowModel;
import com.dordalia.app.models.model.ProjectlistModel;
import com.dordalia.app.models.realm_objects.default_response.DefaultResponse;
import com.dordalia.app.models.realm_objects.default_response.DefaultResponseData;
import com.dordalia.app.models.realm_objects.default_response.TaskListTaskOrder;
import com.dordalia.app.models.realm_objects.default_response.TaskMovedData;
import com.dordalia.app.models.realm_objects.default_response.TaskStatusChangedData;
import com.dordalia.app.models.realm_objects.project_get.Project;
import com.dordalia.app.models.realm_objects.project_get.ProjectData;
import com.dordalia.app.models.realm_objects.sheet_get.ProjectSheetsBase;
import com.dordalia.app.models.realm_objects.task_get.TasksBase;
import com.dordalia.app.models.realm_objects.task_list_get.TaskListBase;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.broadcast.sheet_created.ISheetCreated;
import com.dordalia.app.networks.broadcast.sheet_created.SheetCreated;
import com.dordalia.app.networks.broadcast.sheet_destroyed.ISheetDestroyed;
import com.dordalia.app.networks.broadcast.sheet_destroyed.SheetDestroyed;
import com.dordalia.app.networks.broadcast.sheet_updated.ISheetUpdated;
import com.dordalia.app.networks.broadcast.sheet_updated.SheetUpdated;
import com.dordalia.app.networks.broadcast.task_created.ITaskCreated;
import com.dordalia.app.networks.broadcast.task_created.TaskCreated;
import com.dordalia.app.networks.broadcast.task_list_created.ITaskListCreated;
import com.dordalia.app.networks.broadcast.task_list_created.TaskListCreated;
import com.dordalia.app.networks.broadcast.task_list_destroyed.ITaskListDestroyed;
import com.dordalia.app.networks.broadcast.task_list_destroyed.TaskListDestroyed;
import com.dordalia.app.networks.broadcast.task_list_reordered.ITaskListReordered;
import com.dordalia.app.networks.broadcast.task_list_reordered.TaskListReordered;
import com.dordalia.app.networks.broadcast.task_list_updated.ITaskListUpdated;
import com.dordalia.app.networks.broadcast.task_list_updated.TaskListUpdated;
import com.dordalia.app.networks.broadcast.task_moved.ITaskMoved;
import com.dordalia.app.networks.broadcast.task_moved.TaskMoved;
import com.dordalia.app.networks.broadcast.task_status_changed.ITaskStatusChanged;
import com.dordalia.app.networks.broadcast.task_status_changed.TaskStatusChanged;
import com.dordalia.app.networks.broadcast.task_updated.ITaskUpdated;
import com.dordalia.app.networks.broadcast.task_updated.TaskUpdated;
import com.dordalia.app.networks.config.Config;
import com.dordalia.app.networks.helper.ErrorHandler;
import com.dordalia.app.networks.retrofit.RetrofitBuilder;
import com.dordalia.app.networks.websocket.WebSocket;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the view's presenter and as the model's listener (the model is built with this and calls
 * fetchProject), and as the listener for every WebSocket action it registers. getProject must run
 * before the other request methods, because they all read project_id.
 */
public class ProjectShowPresenter extends Presenter
    implements IProjectShow.IPresenter, IProjectShow.IModel, ISheetCreated, ISheetDestroyed, ISheetUpdated,
               ITaskListCreated, ITaskListDestroyed, ITaskListUpdated, ITaskCreated, ITaskListReordered, ITaskMoved,
               ITaskStatusChanged, ITaskUpdated {

    /**
     * Set to null by removeWebsocket, which is why the callbacks check it before use; the request
     * methods themselves dereference it without a check.
     */
    private IProjectShow.IView view;
    /**
     * Null until getProject runs; createSheet, renameSheet, deleteSheet, createTaskList and
     * closeProject send whatever value it holds.
     */
    private String project_id;

    /**
     * The presenter's own Realm, used by project_show_model and by closeProject; the WebSocket
     * handlers do not use it and open their own instead.
     */
    private Realm realm;
    private Session session;
    /**
     * Nulled by onDestory; setRealm rebuilds it if it is null, and the request methods assume it
     * is present.
     */
    private ProjectShowModel project_show_model;
    /**
     * Together with is_closed this picks the load path in getProject: only is_archive true with
     * is_closed false uses the archive endpoint.
     */
    private Boolean is_archive = false;
    private Boolean is_closed = false;
    /**
     * Each Call field keeps only the latest call of its kind, so a second request of the same kind
     * replaces the reference and onDestory cancels just that newest one.
     */
    private Call<Project> get_project;
    private Call<ProjectSheetsBase> create_sheet;
    private Call<DefaultResponse> rename_sheet;
    private Call<DefaultResponse> delete_sheet;
    private Call<TaskListBase> create_task_list;
    private Call<DefaultResponse> rename_task_list;
    private Call<DefaultResponse> archive_task_list;
    private Call<DefaultResponse> delete_task_list;
    private Call<ProjectSheetsBase> getSheetCall;
    private Call<TaskListBase> getTaskListCall;
    private Call<TasksBase> taskCreatedCall;
    private Call<TasksBase> updateTaskCall;

    private Long current_time;

    public int height = 0;

    /**
     * Key under which createTaskList stores the sheet id in the callback bundle, so the response
     * handler knows which sheet the new list belongs to.
     */
    private static String LIST_ID = "list_id", SHEET_ID = "sheet_id";
    /**
     * Every action registered in the constructor is tagged with this value, and removeWebsocket
     * removes actions by the same value.
     */
    static String TAG = "ProjectShowPresenter";

    /**
     * Returns the id set by the last getProject call, or null before the first call.
     */
    public String getPorjectID () {
        return this.project_id;
    }

    /**
     * Creates the model only if there is none, for example after onDestory cleared it. The
     * membership key is re-applied on every call, so a replaced Realm still gets the current key.
     */
    @Override
    public void setRealm(Realm realm) {
        this.realm = realm;
        if(this.project_show_model == null) {
            this.project_show_model = new ProjectShowModel(this, this.realm);
        }
        this.project_show_model.setKey(getMembership_key());
    }

    /**
     * The view must be non-null here, because its context is used at once to get the Session.
     * After this the presenter is subscribed to eleven WebSocket event types, all tagged with TAG.
     */
    public ProjectShowPresenter(IProjectShow.IView view, Realm realm, Boolean is_archive, Boolean is_closed) {
        this.view = view;
        this.realm = realm;
        this.current_time = System.currentTimeMillis();
        this.session = SessionHelper.getInstance(this.view._getContext());
        this.project_show_model = new ProjectShowModel(this, this.realm);
        this.is_archive = is_archive;
        this.is_closed = is_closed;

        WebSocket.addAction(new SheetCreated(this),TAG);
        WebSocket.addAction(new SheetDestroyed(this),TAG);
        WebSocket.addAction(new SheetUpdated(this),TAG);
        WebSocket.addAction(new TaskListCreated(this),TAG);
        WebSocket.addAction(new TaskListDestroyed(this),TAG);
        WebSocket.addAction(new TaskListUpdated(this),TAG);
        WebSocket.addAction(new TaskCreated(this),TAG);
        WebSocket.addAction(new TaskListReordered(this),TAG);
        WebSocket.addAction(new TaskMoved(this),TAG);
        WebSocket.addAction(new TaskStatusChanged(this),TAG);
        WebSocket.addAction(new TaskUpdated(this),TAG);
        init();
    }

    /**
     * Tears down the model first and nulls it. Then it cancels each stored call that has been
     * created; Retrofit reports a cancelled call through onFailure, and those handlers only touch
     * the view after a null check.
     */
    @Override
    public void onDestory() {
        if(this.project_show_model != null) {
            this.project_show_model.onDestory();
            this.project_show_model = null;
        }
        if(this.get_project != null) this.get_project.cancel();
        if(this.create_sheet != null) this.create_sheet.cancel();
        if(this.rename_sheet != null) this.rename_sheet.cancel();
        if(this.delete_sheet != null) this.delete_sheet.cancel();
        if(this.create_task_list != null) this.create_task_list.cancel();
        if(this.rename_task_list != null) this.rename_task_list.cancel();
        if(this.archive_task_list != null) this.archive_task_list.cancel();
        if(this.delete_task_list != null) this.delete_task_list.cancel();
        if(this.getSheetCall != null) this.getSheetCall.cancel();
        if(this.getTaskListCall != null) this.getTaskListCall.cancel();
        if(this.taskCreatedCall != null) this.taskCreatedCall.cancel();
        if(this.updateTaskCall != null) this.updateTaskCall.cancel();
    }

    @Override
    public void setView(IProjectShow.IView view) {
        this.view = view;
    }

    @Override
    public IProjectShow.IView getView() {
        return this.view;
    }

    @Override
    public void init() {

    }

    /**
     * Detaches the view and Realm and removes this screen's WebSocket actions. After this,
     * getFragmentManager returns null and the response callbacks skip their view updates.
     */
    @Override
    public void removeWebsocket() {
        this.view = null;
        this.realm = null;
        WebSocket.removeAllAction(TAG);
    }

    /**
     * Records the id, shows loading, asks the model for the locally stored copy, then enqueues the
     * network fetch. The two branches differ only in which local reader and which endpoint they
     * use.
     */
    @Override
    public void getProject(String id) {
        this.project_id = id;
        this.view.showLoading();
        // Example: is_archive true and is_closed false takes the archive branch and requests type
        // "closed"; is_archive true and is_closed true falls through to the plain getProject path.
        if(this.is_archive && !this.is_closed){
            this.project_show_model.getProjectArchive(this.project_id);
            this.get_project = RetrofitBuilder.getInstance(Project.class, this.view._getContext()).getProjectWithType(
                    this.session.getApp_key(), this.project_id, "closed"
            );
            this.get_project.enqueue(this.get_project_callback);
        }else{
            this.project_show_model.getProject(this.project_id);
            this.get_project = RetrofitBuilder.getInstance(Project.class, this.view._getContext()).getProject(
                    this.session.getApp_key(), this.project_id
            );
            this.get_project.enqueue(this.get_project_callback);
        }
    }

    /**
     * The response handler checks only is_archive, so a screen opened with both flags true reads
     * locally through getProject but stores the fetched data through getProjectArchive.
     */
    private Callback<Project> get_project_callback = new Callback<Project>() {
        @Override
        public void onResponse(Call<Project> call, Response<Project> response) {
            if(view != null) view.hideLoading();
            if(response.isSuccessful()) {
                try {
                    // A non-null encrypted key is turned into the AES key by Encryptor and passed
                    // to the base class, the search view and the model; a null key clears all
                    // three, so titles are then handled as plain text.
                    if(response.body().getData().getMembership_enc_key() != null) {
                        setMembership_key(Encryptor.getInstance().setAESKey(response.body().getData().getMembership_enc_key()));
                        view.setProjectMemKeyForSearchActivity(getMembership_key());
                        project_show_model.setKey(getMembership_key());
                    } else {
                        setMembership_key(null);
                        project_show_model.setKey(null);
                        view.setProjectMemKeyForSearchActivity(null);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                // The model receives both the ProjectData and its id and stores it; it reports
                // back to the view through fetchProject.
                if(is_archive){
                    project_show_model.getProjectArchive(response.body().getData(), response.body().getData().getId());
                }else{
                    project_show_model.getProject(response.body().getData(), response.body().getData().getId());
                }
                // Starts listening for this project's events, passing the server-time header so
                // the socket can pick up from the server's clock.
                WebSocket.listenProject(response.body().getData().getId(), response.headers().get(Config.SERVER_TIME));
            } else if(response.code() == 304){
                if(view != null) {
                    WebSocket.getInstance(view._getContext(), response.headers().get(Config.SERVER_TIME));
                }
            } else if(response.code() == 401) {
                if(view != null) view.logoutCurrentUser();
            } else {
                if(view != null) {
                    // Starts empty so that a failure to read the error body falls through to the
                    // generic message below.
                    String error="";
                    try {
                        error = new ErrorHandler(response.errorBody().string()).getErrorString();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if(!error.isEmpty()){
                        view.showSnackbar(error);
                    }else {
                        // Example: an unreadable body on a 500 response shows the
                        // can_not_open_project text followed by " 500".
                        view.showSnackbar(view._getContext().getResources().getString(R.string.can_not_open_project) + " " + response.code());
                    }
                }

            }
            // Runs after every response while a view exists, so on a 304 WebSocket.getInstance is
            // called a second time with the same server time.
            if(view != null) {
                WebSocket.getInstance(view._getContext(), response.headers().get(Config.SERVER_TIME));
            }
        }

        // A transport failure only clears the loading indicator; the locally loaded copy stays on
        // screen.
        @Override
        public void onFailure(Call<Project> call, Throwable t) {
            if(view != null) view.hideLoading();
        }
    };

    /**
     * The sheet is added to the model only once the server returns it, so the local list never
     * holds a sheet the server did not create.
     */
    @Override
    public void createSheet(String name) {
        if(this.getMembership_key() != null){
            // If encryption throws, the exception is swallowed and the name is sent to the server
            // unencrypted.
            try {
                name = AES.encrypt(this.getMembership_key(), name);
            } catch (Exception e) {
            }
        }
        this.create_sheet = RetrofitBuilder.getInstance(ProjectSheetsBase.class, this.view._getContext()).createSheet(
            this.session.getApp_key(),
            this.project_id,
            name
        );
        this.create_sheet.enqueue(this.create_sheet_callback);
    }

    /**
     * The returned sheet is stored under the current project_id; the model holds the key and uses
     * it for any title handling.
     */
    private Callback<ProjectSheetsBase> create_sheet_callback = new Callback<ProjectSheetsBase>() {
        @Override
        public void onResponse(Call<ProjectSheetsBase> call, Response<ProjectSheetsBase> response) {
            if(response.isSuccessful() && response.body().getData() != null) {
                project_show_model.addSheet(response.body().getData(), project_id);
            }
            if(view != null) view.hideLoading();
        }

        @Override
        public void onFailure(Call<ProjectSheetsBase> call, Throwable t) {
            if(view != null) view.hideLoading();
        }
    };

    /**
     * Unlike createSheet, an exception from AES.encrypt propagates here, before any request is
     * built. The local title is the plain one.
     */
    @Override
    public void renameSheet(String id, String name) {
        // The local title is changed before the server answers and is not rolled back on failure.
        this.project_show_model.changeSheetTitle(id, name);
        if(this.getMembership_key() != null){
            name = AES.encrypt(this.getMembership_key(), name);
        }
        this.rename_sheet = RetrofitBuilder.getInstance(ProjectSheetsBase.class, this.view._getContext()).renameSheet(
            this.session.getApp_key(),
            id,
            this.project_id,
            name
        );
        this.rename_sheet.enqueue(this.rename_sheet_callback);
    }

    /**
     * The loading indicator is cleared on a successful response or a transport failure; an error
     * status leaves it as it is.
     */
    private Callback<DefaultResponse> rename_sheet_callback = new Callback<DefaultResponse>() {
        @Override
        public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
            if(response.isSuccessful()) {
                if(view != null) view.hideLoading();
            }
        }

        @Override
        public void onFailure(Call<DefaultResponse> call, Throwable t) {
            if(view != null) view.hideLoading();
        }
    };

    /**
     * The request is built first, then the sheet is removed locally before the request is sent, so
     * it disappears from the screen whatever the server answers.
     */
    @Override
    public void deleteSheet(String id) {
        this.delete_sheet = RetrofitBuilder.getInstance(ProjectSheetsBase.class, this.view._getContext()).deleteSheet(
            this.session.getApp_key(),
            id,
            this.project_id
        );
        this.project_show_model.removeSheet(id);
        this.delete_sheet.enqueue(this.delete_sheet_callback);
    }

    private Callback<DefaultResponse> delete_sheet_callback = new Callback<DefaultResponse>() {
        @Override
        public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
            if(response.isSuccessful()) {
                if(view != null) view.hideLoading();
            }
        }

        @Override
        public void onFailure(Call<DefaultResponse> call, Throwable t) {
            if(view != null) view.hideLoading();
        }
    };

    /**
     * The title is sent exactly as given; no encryption step is applied on this path, unlike
     * renameTaskList.
     */
    @Override
    public void createTaskList(String title, String sheet_id) {
        Bundle bundle = new Bundle();
        bundle.putString(SHEET_ID, sheet_id);
        // The bundle sits on the one shared callback object, so it always holds the sheet id of
        // the most recent createTaskList call.
        this.create_task_list_callback.setBundle(bundle);
        this.create_task_list = RetrofitBuilder.getInstance(TaskListBase.class, this.view._getContext()).createTaskList(
            this.session.getApp_key(),
            this.project_id,
            sheet_id,
            title
        );
        this.create_task_list.enqueue(this.create_task_list_callback);
    }

    /**
     * The new list is added locally only after the server returns it; a failed request changes
     * nothing.
     */
    private CallbackBundle<TaskListBase> create_task_list_callback = new CallbackBundle<TaskListBase>() {
        @Override
        public void onResponse(Call<TaskListBase> call, Response<TaskListBase> response) {
            if(response.isSuccessful() && response.body().getData() != null) {
                // Falls back to an empty sheet id if the bundle has no entry.
                project_show_model.addTaskList(response.body().getData(), this.getBundle().getString(SHEET_ID, ""));
            }
        }

        @Override
        public void onFailure(Call<TaskListBase> call, Throwable t) {

        }
    };

    /**
     * Updates the local title first, with the plain text, then sends the server the encrypted form
     * when a membership key exists.
     */
    @Override
    public void renameTaskList(String id, String sheet_id, String new_title) {
        // The flag is false here with a plain title, whereas ITaskListUpdated passes true with the
        // title as it arrives from the socket.
        this.project_show_model.changeTaskList(id, new_title, false);
        // AES.encrypt is not wrapped here, so a runtime exception from it leaves the local title
        // changed with no request sent.
        if(this.getMembership_key() != null){
            new_title = AES.encrypt(this.getMembership_key(), new_title);
        }
        this.rename_task_list = RetrofitBuilder.getInstance(DefaultResponse.class, this.view._getContext()).renameTasklist(
            this.session.getApp_key(),
            id,
            this.project_id,
            sheet_id,
            new_title
        );
        this.rename_task_list.enqueue(this.rename_task_list_callback);
    }

    private CallbackBundle<DefaultResponse> rename_task_list_callback = new CallbackBundle<DefaultResponse>() {
        @Override
        public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {

        }

        @Override
        public void onFailure(Call<DefaultResponse> call, Throwable t) {

        }
    };

    /**
     * Removes the list locally before the request; the delete callback ignores the result, so the
     * list stays gone either way.
     */
    @Override
    public void deleteTaskList(String id) {
        this.project_show_model.removeTaskList(id);
        this.delete_task_list = RetrofitBuilder.getInstance(DefaultResponse.class, this.view._getContext()).deleteTasklist(
            this.session.getApp_key(),
            id
        );
        this.delete_task_list.enqueue(this.delete_task_list_callback);
    }

    /**
     * Locally an archived list is removed just like a deleted one; the server call passes an empty
     * string as its third argument.
     */
    @Override
    public void archiveTaskList(String id) {
        this.project_show_model.removeTaskList(id);
        // The archive endpoint gets only the app key, the list id and that empty string, not the
        // project or sheet id.
        this.archive_task_list = RetrofitBuilder.getInstance(DefaultResponse.class, this.view._getContext()).archiveTaskList(
            this.session.getApp_key(),
            id,
            ""
        );
        this.archive_task_list.enqueue(archive_task_list_callback);
    }

    /**
     * This one and the rename and delete task-list callbacks are empty, so the local state set
     * before each request is never reconciled with the server's answer.
     */
    private CallbackBundle<DefaultResponse> archive_task_list_callback = new CallbackBundle<DefaultResponse>() {
        @Override
        public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {

        }

        @Override
        public void onFailure(Call<DefaultResponse> call, Throwable t) {

        }
    };

    private CallbackBundle<DefaultResponse> delete_task_list_callback = new CallbackBundle<DefaultResponse>() {
        @Override
        public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {

        }

        @Override
        public void onFailure(Call<DefaultResponse> call, Throwable t) {

        }
    };

    /**
     * Returns null once removeWebsocket has detached the view.
     */
    @Override
    public FragmentManager getFragmentManager() {
        if(this.view != null) {
            return this.view.getSupportFragmentManager();
        } else {
            return null;
        }
    }

    /**
     * The request is enqueued before the loading indicator is shown; nothing is changed locally
     * until the server confirms.
     */
    @Override
    public void closeProject() {
        RetrofitBuilder.getInstance(DefaultResponse.class, this.view._getContext()).closeProject(
            this.session.getApp_key(),
            this.project_id
        ).enqueue(this.close_project_req);
        this.view.showLoading();
    }

    /**
     * On success the project is dropped from the stored project list and the activity goes back.
     * On failure nothing runs, so the loading indicator stays visible.
     */
    private Callback<DefaultResponse> close_project_req = new Callback<DefaultResponse>() {
        @Override
        public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
            if(response.isSuccessful()) {
                // Uses a ProjectlistModel built with a null listener on the presenter's Realm only
                // to remove this project_id.
                view.hideLoading();
                (new ProjectlistModel(null, realm)).removeProject(project_id);
                // Navigates back through the static MainActivity instance rather than through this
                // view.
                MainActivity.activity.onBackPressed();
            }
        }

        @Override
        public void onFailure(Call<DefaultResponse> call, Throwable t) {

        }
    };

    /**
     * Called by the model when project data is ready. It forwards only when a view is attached and
     * the data has a sheets list, so half-loaded data never reaches the view.
     */
    @Override
    public void fetchProject(ProjectData data) {
        if(this.view != null && data != null && data.getSheets() != null) {
            this.view.projectFetched(data);
        }
    }

    /**
     * Handles a drop into a list with no tasks: the model moves the task and sets the list's
     * status, then the server is told position 0. The server's answer is ignored.
     */
    public void moveTaskToEmptySection(String task_id, String dest_task_list_id, int task_list_status) {
        // Must be looked up before moveTask; once the task has moved, this lookup would find the
        // destination list instead.
        String src_task_list_id = this.project_show_model.findTaskListIDFromTaskID(task_id);
        this.project_show_model.moveTask(src_task_list_id, dest_task_list_id, task_id);
        this.project_show_model.taskStatusChange(task_list_status, dest_task_list_id, task_id);
        // Argument order is list id, status, position, task id; position 0 because the destination
        // list was empty.
        RetrofitBuilder.getInstance(DefaultResponse.class, this.view._getContext()).changeTaskOrder(
            SessionHelper.getInstance(this.view._getContext()).getApp_key(),
            dest_task_list_id,
            task_list_status,
            0,
            task_id
        ).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                /*ondrag successful*/
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                /*on drag fail*/
            }
        });
    }

    /**
     * The task named by task_id_over is the one whose order is sent to the server.
     */
    public void moveTaskUnderOtherTask(String task_id_over,String task_id_under) {
        // The model performs the local move and returns three strings: the list id, the status and
        // the index of the task placed under. It returns null when nothing was moved.
        ArrayList<String> data =this. project_show_model.moveTaskUnderOtherTask(task_id_over, task_id_under);
        // A null result means no move happened, so no request is sent.
        if(data == null) {
            return;
        }
        // Example: if the model returns ["L7", "2", "3"], the server receives list L7, status 2,
        // position 4. A non-numeric entry would throw NumberFormatException before any request.
        RetrofitBuilder.getInstance(DefaultResponse.class, this.view._getContext()).changeTaskOrder(
                SessionHelper.getInstance(this.view._getContext()).getApp_key(),
                data.get(0),
                Integer.parseInt(data.get(1)),
                Integer.parseInt(data.get(2)) + 1,
                task_id_over
        ).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                /*ondrag successful*/
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                /*on drag fail*/
            }
        });

    }

    // websocket call backs

    @Override
    public void ISheetCreated(String type_of_subject, String trigger, DefaultResponseData data) throws IOException {
        // The event carries only the sheet id, so the full sheet is fetched first. As in every
        // WebSocket handler here, the write goes through a fresh default Realm and a throwaway
        // model that are closed afterwards, not through the presenter's realm, which
        // removeWebsocket nulls.
        this.getSheetCall = RetrofitBuilder.getInstance(ProjectSheetsBase.class, this.view._getContext()).getSheet(
            SessionHelper.getInstance(this.view._getContext()).getApp_key(),
            data.getId(),
            this.project_id
        );
        this.getSheetCall.enqueue(new Callback<ProjectSheetsBase>() {
            @Override
            public void onResponse(Call<ProjectSheetsBase> call, Response<ProjectSheetsBase> response) {
                if(response.isSuccessful() && response.body().getData() != null) {
                    // The model is given the membership key so the fetched sheet's encrypted title
                    // can be handled like one from the initial load; it is destroyed before the
                    // Realm is closed.
                    Realm ws_realm = Realm.getDefaultInstance();
                    ProjectShowModel ws_project_show_model = new ProjectShowModel(ProjectShowPresenter.this, ws_realm);
                    ws_project_show_model.setKey(getMembership_key());
                    ws_project_show_model.addSheet(response.body().getData(), project_id);
                    ws_project_show_model.onDestory();
                    ws_realm.close();
                }
            }
            @Override
            public void onFailure(Call<ProjectSheetsBase> call, Throwable t) {

            }
        });
    }

    /**
     * No fetch and no key are needed: removing by id is all the model does here.
     */
    @Override
    public void ISheetDestroyed(String type_of_subject, String trigger, DefaultResponseData data) {
        Realm ws_realm = Realm.getDefaultInstance();
        ProjectShowModel ws_project_show_model = new ProjectShowModel(this, ws_realm);
        ws_project_show_model.removeSheet(data.getId());
        ws_project_show_model.onDestory();
        ws_realm.close();
    }

    /**
     * Unlike ITaskListUpdated, this handler decrypts the title itself with AES.decrypt and gives
     * the model a plain title without setting its key.
     */
    @Override
    public void ISheetUpdated(String type_of_subject, String trigger, DefaultResponseData data) {
        Realm ws_realm = Realm.getDefaultInstance();
        ProjectShowModel ws_project_show_model = new ProjectShowModel(this, ws_realm);
        String new_title = data.getTitle();
        // Without a membership key the title from the event is used as it is.
        if(this.getMembership_key() != null){
            new_title = AES.decrypt(this.getMembership_key(), new_title);
        }
        ws_project_show_model.changeSheetTitle(data.getId(), new_title);
        ws_project_show_model.onDestory();
        ws_realm.close();
    }

    /**
     * The event gives the list id; the full list is fetched. The sheet id is taken from the event,
     * because it is not read from the fetched list.
     */
    @Override
    public void ITaskListCreated(String type_of_subject, String trigger, DefaultResponseData data) throws IOException {
        this.getTaskListCall = RetrofitBuilder.getInstance(ProjectSheetsBase.class, this.view._getContext()).getTaskList(
                SessionHelper.getInstance(this.view._getContext()).getApp_key(),
                data.getId()
        );
        this.getTaskListCall.enqueue(new Callback<TaskListBase>() {
            @Override
            public void onResponse(Call<TaskListBase> call, Response<TaskListBase> response) {
                if(response.isSuccessful() && response.body().getData() != null) {
                    Realm ws_realm = Realm.getDefaultInstance();
                    ProjectShowModel ws_project_show_model = new ProjectShowModel(ProjectShowPresenter.this, ws_realm);
                    ws_project_show_model.setKey(getMembership_key());
                    // The data parameter is captured by the anonymous callback, so its sheet id is
                    // read when the response arrives.
                    ws_project_show_model.addTaskList(response.body().getData(), data.getSheet_id());
                    ws_project_show_model.onDestory();
                    ws_realm.close();
                }
            }
            @Override
            public void onFailure(Call<TaskListBase> call, Throwable t) {

            }
        });
    }

    /**
     * Removes the list locally with no server round trip; the same local removal serves both
     * delete and archive from this client.
     */
    @Override
    public void ITaskListDestroyed(String type_of_subject, String trigger, DefaultResponseData data) throws IOException {
        Realm ws_realm = Realm.getDefaultInstance();
        ProjectShowModel ws_project_show_model = new ProjectShowModel(this, ws_realm);
        ws_project_show_model.removeTaskList(data.getId());
        ws_project_show_model.onDestory();
        ws_realm.close();
    }

    /**
     * The title is applied as received and the model decrypts it, with the true flag, which
     * contrasts with the false flag on the local rename path.
     */
    @Override
    public void ITaskListUpdated(String type_of_subject, String trigger, DefaultResponseData data) throws IOException {
        Realm ws_realm = Realm.getDefaultInstance();
        ProjectShowModel ws_project_show_model = new ProjectShowModel(this, ws_realm);
        // The title arrives encrypted when the project has a membership key; the model decrypts it.
        ws_project_show_model.setKey(getMembership_key());
        ws_project_show_model.changeTaskList(data.getId(), data.getTitle(),true);
        ws_project_show_model.onDestory();
        ws_realm.close();
    }

    /**
     * The event gives only the task id and its list id; the full task is fetched, then added under
     * the event's task_list_id.
     */
    @Override
    public void ITaskCreated(String type_of_subject, String trigger, DefaultResponseData data) throws IOException {
        this.taskCreatedCall = RetrofitBuilder.getInstance(TasksBase.class, this.view._getContext()).getTask(
                SessionHelper.getInstance(this.view._getContext()).getApp_key(),
                data.getId()
        );
        this.taskCreatedCall.enqueue(new Callback<TasksBase>() {
            @Override
            public void onResponse(Call<TasksBase> call, Response<TasksBase> response) {
                if(response.isSuccessful() && response.body().getData() != null) {
                    Realm ws_realm = Realm.getDefaultInstance();
                    ProjectShowModel ws_project_show_model = new ProjectShowModel(ProjectShowPresenter.this, ws_realm);
                    ws_project_show_model.setKey(getMembership_key());
                    // The model has the membership key set, so the fetched task can be handled
                    // under the project key like the rest of the project data.
                    ws_project_show_model.addTask(response.body().getData(), data.getTask_list_id());
                    ws_project_show_model.onDestory();
                    ws_realm.close();
                }
            }
            @Override
            public void onFailure(Call<TasksBase> call, Throwable t) {

            }
        });
    }

    /**
     * Applies the task order straight from the event, with no fetch, to the list named by the
     * event id.
     */
    @Override
    public void ITaskListReordered(String type_of_subject, String trigger, TaskListTaskOrder data) throws IOException {
        Realm ws_realm = Realm.getDefaultInstance();
        ProjectShowModel ws_project_show_model = new ProjectShowModel(this, ws_realm);
        ws_project_show_model.reorderTaskList(data.getId(), data.getTask_order());
        ws_project_show_model.onDestory();
        ws_realm.close();
    }

    /**
     * Moves the task from the list in getFrom to the list in getTo, exactly as the model does for
     * a local drag.
     */
    @Override
    public void ITaskMoved(String type_of_subject, String trigger, TaskMovedData data) throws IOException {
        Realm ws_realm = Realm.getDefaultInstance();
        ProjectShowModel ws_project_show_model = new ProjectShowModel(this, ws_realm);
        ws_project_show_model.moveTask(data.getFrom(), data.getTo(), data.getId());
        ws_project_show_model.onDestory();
        ws_realm.close();
    }

    /**
     * Overload chosen for TaskStatusChangedData events; despite its name it only applies the new
     * status for the task in the given list.
     */
    @Override
    public void ITaskMoved(String type_of_subject, String trigger, TaskStatusChangedData data) throws IOException {
        Realm ws_realm = Realm.getDefaultInstance();
        ProjectShowModel ws_project_show_model = new ProjectShowModel(this, ws_realm);
        ws_project_show_model.taskStatusChange(data.getStatus(), data.getTask_list_id(), data.getId());
        ws_project_show_model.onDestory();
        ws_realm.close();
    }

    /**
     * The event carries only the task id, so the current task is refetched and the stored copy is
     * replaced through updateTask.
     */
    @Override
    public void ITaskUpdated(String type_of_subject, String trigger, DefaultResponseData data) throws IOException {
        this.updateTaskCall = RetrofitBuilder.getInstance(TasksBase.class, this.view._getContext()).getTask(
                SessionHelper.getInstance(this.view._getContext()).getApp_key(),
                data.getId()
        );
        updateTaskCall.enqueue(new Callback<TasksBase>() {
            @Override
            public void onResponse(Call<TasksBase> call, Response<TasksBase> response) {
                if(response.isSuccessful() && response.body().getData() != null) {
                    Realm ws_realm = Realm.getDefaultInstance();
                    ProjectShowModel ws_project_show_model = new ProjectShowModel(ProjectShowPresenter.this, ws_realm);
                    ws_project_show_model.setKey(getMembership_key());
                    ws_project_show_model.updateTask(response.body().getData());
                    ws_project_show_model.onDestory();
                    ws_realm.close();
                }
            }

            @Override
            public void onFailure(Call<TasksBase> call, Throwable t) {

            }
        });
    }

    /**
     * The session is set in the constructor; the empty-string fallback applies only if it is null.
     */
    public String getUserId() {
        if(this.session!=null)
            return this.session.getUser_id();
        else
            return "";
    }
}
