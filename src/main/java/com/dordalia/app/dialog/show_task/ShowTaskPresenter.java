/*
 * Presenter for a single task's dialog: it loads the task from the server, keeps a local Realm
 * copy current through TaskModel, and pushes that data into the view. Most edits follow one
 * pattern: change the local model first (for new items, with a temporary id), then send the
 * request, then swap or drop the placeholder when the reply arrives. When a membership key is set,
 * titles, descriptions, tags, comments and uploaded files are AES-encrypted before they leave the
 * device. Websocket events for task refresh, timelog start/stop and task update all lead back to
 * init(), which re-fetches the task. After onDestory the view is null, so late callbacks check it
 * before touching the UI.
 */
package com.dordalia.app.dialog.show_task;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.dordalia.app.R;
import com.dordalia.app.fragments.project_show.IProjectShow;
import com.dordalia.app.libraries.media.ImageThumb;
import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.libraries.realofit.helper.StringRealm;
import com.dordalia.app.libraries.retrofit.CallbackBundle;
import com.dordalia.app.libraries.retrofit.ProgressRequestBody;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.libraries.zero_knowledge.checksum.Checksum;
import com.dordalia.app.models.model.NotificationModel;
import com.dordalia.app.models.model.ProjectShowModel;
import com.dordalia.app.models.model.TaskModel;
import com.dordalia.app.models.realm_objects.attachments.Attachment;
import com.dordalia.app.models.realm_objects.attachments.AttachmentBase;
import com.dordalia.app.models.realm_objects.check_lists.Checklist;
import com.dordalia.app.models.realm_objects.check_lists.ChecklistBase;
import com.dordalia.app.models.realm_objects.check_lists.ChecklistOptionBase;
import com.dordalia.app.models.realm_objects.check_lists.ChecklistOptions;
import com.dordalia.app.models.realm_objects.comments.Comment;
import com.dordalia.app.models.realm_objects.comments.CommentGetBase;
import com.dordalia.app.models.realm_objects.comments.CommentReplayBase;
import com.dordalia.app.models.realm_objects.default_response.DefaultResponse;
import com.dordalia.app.models.realm_objects.default_response.DefaultResponseData;
import com.dordalia.app.models.realm_objects.default_response.NotificationDefaultResponse;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.project_get.ProjectData;
import com.dordalia.app.models.realm_objects.task_get.TasksBase;
import com.dordalia.app.models.realm_objects.task_show.TaskShow;
import com.dordalia.app.models.realm_objects.task_show.TaskShowData;
import com.dordalia.app.models.realm_objects.timelog.TimeLog;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.broadcast.task_refresh.ITaskRefresh;
import com.dordalia.app.networks.broadcast.task_refresh.TaskRefresh;
import com.dordalia.app.networks.broadcast.task_updated.ITaskUpdated;
import com.dordalia.app.networks.broadcast.task_updated.TaskUpdated;
import com.dordalia.app.networks.broadcast.timelog_started.ITimelogStarted;
import com.dordalia.app.networks.broadcast.timelog_started.TimelogStarted;
import com.dordalia.app.networks.broadcast.timelog_stopped.ITimelogStopped;
import com.dordalia.app.networks.broadcast.timelog_stopped.TimelogStopped;
import com.dordalia.app.networks.config.Config;
import com.dordalia.app.networks.helper.ErrorHandler;
import com.dordalia.app.networks.retrofit.RetrofitBuilder;
import com.dordalia.app.networks.websocket.WebSocket;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the view's presenter, as the listener for ProjectShowModel and TaskModel data, as the
 * upload progress sink, and as the handler of four websocket events. Both models are built with
 * this instance, so their results come back through setTask and fetchProject.
 */
public class ShowTaskPresenter extends Presenter implements IShowTask.IPresenter, IProjectShow.IModel, IShowTask.IModel, ProgressRequestBody.UploadCallbacks, ITaskRefresh, ITimelogStarted, ITimelogStopped, ITaskUpdated {


    /**
     * Used as the log tag and as the group key for websocket actions, so the constructor can drop
     * actions left by an earlier instance before it registers its own.
     */
    static String TAG = "ShowTaskPresenter";
    private IShowTask.IView view;
    /**
     * The most recent upload request, kept so cancelUploadFile and onDestory can cancel it; each
     * new upload replaces it.
     */
    Call<DefaultResponse> upload_file;
    private String task_id;
    private String project_id;
    private Realm realm;
    private Session session;
    private ProjectShowModel projectlist_model;
    private TaskModel task_model;
    /**
     * The FILE_* keys name values carried in the upload callback's Bundle, TEMP_ID holds a
     * placeholder id, and TASK_ID holds the requested task id.
     */
    private static String FILE_NAME = "file_name";
    private static String FILE_SIZE = "file_size";
    private static String FILE_TYPE = "file_type";
    private static String TEMP_ID = "temp_id";
    private static String TASK_ID = "task_id";
    private Long current_time;
    /**
     * Null until the first successful task-show reply sets it; while it is null, setTask does not
     * start the running timelog display.
     */
    private Long diff_server_client;
    /**
     * Holds the latest task update, from either updateTask or updateTags, so onDestory can cancel
     * it.
     */
    Call<TaskShow> update_task_call;
    Call<TaskShow> call_task_show;

    /**
     * Shared by every upload. uploadFile sets a new Bundle just before each enqueue, so onResponse
     * reads the name, size and extension of the upload that set the Bundle last. It passes the
     * server's file id with those values to the view.
     */
    CallbackBundle<DefaultResponse> file_upload_callback = new CallbackBundle<DefaultResponse>() {
        @Override
        public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
            // On success, the view hides the progress bar and resets it to zero before it is
            // handed the new file id.
            if (response.isSuccessful()) {
                view.hideProgress();
                view.setProgressPercent(0);
                view.handleAttachment(response.body().getData().getId(), getBundle().getLong(FILE_SIZE), getBundle().getString(FILE_TYPE), getBundle().getString(FILE_NAME));
            }
        }

        @Override
        public void onFailure(Call<DefaultResponse> call, Throwable t) {
            if (view != null) {
                view.hideProgress();
                view.setProgressPercent(0);
            }
        }
    };

    /**
     * Passes the task's notification list and its length to a NotificationModel built with no
     * presenter, so only the Realm data is updated. Failures are ignored.
     */
    Callback<NotificationDefaultResponse> get_notification_call = new Callback<NotificationDefaultResponse>() {
        @Override
        public void onResponse(Call<NotificationDefaultResponse> call, Response<NotificationDefaultResponse> response) {
            if (response.isSuccessful() && view != null) {
                new NotificationModel(null, realm).checkTaskNotification(response.body().getData(), response.body().getData().size());
            }
        }

        @Override
        public void onFailure(Call<NotificationDefaultResponse> call, Throwable t) {
        }
    };

    /**
     * Handles the reply to init()'s task-show request. The requested id comes from the Bundle that
     * init() sets, not from the response.
     */
    CallbackBundle<TaskShow> task_show_callback = new CallbackBundle<TaskShow>() {
        @Override
        public void onResponse(Call<TaskShow> call, final Response<TaskShow> response) {
            if (response.isSuccessful() && view != null) {
                // offset between the server clock and the local clock
                diff_server_client = (Long.parseLong(response.headers().get(Config.SERVER_TIME)) / 1000) - System.currentTimeMillis();
                // The task is stored through TaskModel first. Only then are notifications checked
                // and the view told that loading has ended.
                task_model.addTask(response.body(), getBundle().getString(TASK_ID));
                view.checkNotifications(getBundle().getString(TASK_ID));
                view.taskLoaded();
                view.hideLoading();
                // After one second, subscribes to project events over the websocket, using the
                // server-time header from this reply.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WebSocket.listenProject(project_id, response.headers().get(Config.SERVER_TIME));
                    }
                }, 1000);
            } else if (view != null) {
                view.hideLoading();
                int code = response.code();
                // A 304 reconnects the websocket instead of showing an error. A 401 logs the user
                // out.
                if (code == 304) {
                    WebSocket.getInstance(view._getContext(), response.headers().get(Config.SERVER_TIME));
                } else if (code == 401) {
                    view.logoutCurrentUser();
                } else {
                    // If the error body yields no message, or cannot be read, the toast falls back
                    // to the generic text plus the status code. For example, a 500 with an empty
                    // body shows the can_not_open_task text followed by " 500".
                    String error = "";
                    try {
                        error = new ErrorHandler(response.errorBody().string()).getErrorString();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (!error.isEmpty()) {
                        view.showToast(error);
                    } else {
                        view.showToast(view._getContext().getResources().getString(R.string.can_not_open_task) + " " + response.code());
                    }
                    // A 404 ends with the toast only. Every other error code also restarts the
                    // websocket with the reply's server time.
                    if (response.code() != 404) {
                        WebSocket.getInstance(view._getContext(), response.headers().get(Config.SERVER_TIME));
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<TaskShow> call, Throwable t) {
            if (view != null) {
                view.hideLoading();
            }
        }
    };

    /**
     * Creates the models with the shared Realm and gives TaskModel the membership key, so
     * setMembership_key must run before task_model.setKey. It then loads project data from the
     * local model, schedules a local task read for five seconds later, re-registers the websocket
     * handlers and starts the network fetch through init().
     */
    public ShowTaskPresenter(IShowTask.IView view, Realm realm, String project_id, String user_id, final String task_id, String membership_key) {
        this.view = view;
        this.task_id = task_id;
        this.project_id = project_id;
        this.realm = realm;
        current_time = System.currentTimeMillis();
        session = SessionHelper.getInstance(view._getContext());
        projectlist_model = new ProjectShowModel(this, realm);
        task_model = new TaskModel(this, realm);
        setMembership_key(membership_key);
        task_model.setKey(getMembership_key());
        projectlist_model.getProject(project_id);
        // Reads the task from the local store after a fixed five-second delay, independent of
        // whether the network fetch has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getTask(task_id);
            }
        }, 5000);
        // Removes any actions still registered under TAG so that no earlier presenter's handlers
        // stay attached. The four handlers below then call back into this instance.
        WebSocket.removeAllAction(TAG);
        WebSocket.addAction(new TaskRefresh(this), TAG);
        WebSocket.addAction(new TimelogStarted(this), TAG);
        WebSocket.addAction(new TimelogStopped(this), TAG);
        WebSocket.addAction(new TaskUpdated(this), TAG);
        init();
    }

    public String getProjectID() {
        return project_id;
    }

    /**
     * Called by TaskModel with the stored task, and pushes every part of it to the view. Nothing
     * happens once the view is gone.
     */
    @Override
    public void setTask(TaskShowData data) {
        if (view != null) {
            ArrayList<Users> assigned = new ArrayList<>();
            for (Users user : data.getConverted_users()) {
                assigned.add(user);
            }
            // A running timelog is shown only when the clock offset is already known. With no
            // timelog, the timer display is stopped.
            if (data.getTimelog() != null) {
                if (diff_server_client != null) {
                    // Elapsed time is computed from the current clock, the stored offset and the
                    // timelog start, which is in seconds and scaled by 1000.
                    Long time_diff = System.currentTimeMillis() + diff_server_client - (data.getTimelog().getStarted_at() * 1000L);
                    view.startTimeLog(time_diff, data.getId());
                }
            } else {
                view.stopTimelog();
            }
            // A deadline of null or 0 both count as having no deadline.
            if (data.getDeadline() != null && data.getDeadline() != 0) {
                view.setDeadline(data.getDeadline());
            } else {
                view.removeDeadline();
            }
            ArrayList<String> labels = new ArrayList<>();
            for (StringRealm rm : data.getColor_labels()) {
                labels.add(rm.getVal());
            }
            // The timelog control is enabled only when the session user's id is among the task's
            // assigned users. With no assignee list, it is left unchanged.
            if (data.getAssigned_to() != null) {
                if (data.getAssigned_to().indexOf(new StringRealm(session.getUser_id())) > -1) {
                    view.activeTimelog();
                } else {
                    view.deactiveTimelog();
                }
            }
            view.getColorLabels(labels);
            // subList(0, size) passes a view over the whole Realm list rather than a copy.
            // Attachments, however, are copied into a new ArrayList.
            view.getUsers(data.getUsers_temp().subList(0, data.getUsers_temp().size()));
            view.setCreatedBy(data.getCreated_by_converted(), data.getCreated_at());
            view.setAssignedUsers(assigned);
            view.setAttachments(new ArrayList<>(data.getAttachments().subList(0, data.getAttachments().size())));
            view.setChecklists(data.getCheck_lists().subList(0, data.getCheck_lists().size()), data.getPermission());
            view.setTitle(data.getTitle());
            view.setDescription(data.getDescription());
            view.setComments(data.getComments().subList(0, data.getComments().size()));
            view.setViewForPermissions(data.getPermission());
            List<String> task_tags = new ArrayList<>();
            for (StringRealm rm : data.getTags()) {
                task_tags.add(rm.getVal());
            }
            List<String> project_tags = new ArrayList<>();
            for (StringRealm rm : data.getProject_tags()) {
                project_tags.add(rm.getVal());
            }
            // Maps the stored color index to a color resource. Any index outside 0 to 6 keeps the
            // default color_label_0.
            int color = R.color.color_label_0;
            switch (data.getColor_label()) {
                case 0:
                    color = R.color.color_label_0;
                    break;
                case 1:
                    color = R.color.color_label_1;
                    break;
                case 2:
                    color = R.color.color_label_2;
                    break;
                case 3:
                    color = R.color.color_label_3;
                    break;
                case 4:
                    color = R.color.color_label_4;
                    break;
                case 5:
                    color = R.color.color_label_5;
                    break;
                case 6:
                    color = R.color.color_label_6;
                    break;
            }
            view.getTags(project_tags);
            view.setTags(task_tags);
            view.setColorLabel(color);
            // The cover is set only when one exists; without a cover the view is not told to clear
            // it.
            if (data.getCover() != null) {
                view.setCoverImage(data.getCover().getUrl());
                Log.d("for show task presenter", data.getCover().getUrl());
            }
        }
    }

    public String getTaskId() {
        return task_id;
    }

    /**
     * Shows the loading state and sends the task-show request. It also runs again on every
     * websocket task or timelog event, and each run replaces call_task_show and the callback's
     * Bundle.
     */
    @Override
    public void init() {
        view.showLoading();
        call_task_show = RetrofitBuilder.getInstance(TaskShow.class, view._getContext()).getTaskShow(session.getApp_key(), task_id);
        Bundle bundle = new Bundle();
        bundle.putString(TASK_ID, task_id);
        task_show_callback.setBundle(bundle);
        call_task_show.enqueue(task_show_callback);
    }

    /**
     * Swaps in a new Realm. The project model is rebuilt only if it is null, for example after
     * onDestory, so an existing model keeps its old Realm.
     */
    @Override
    public void setRealm(Realm realm) {
        this.realm = realm;
        if (projectlist_model == null) {
            projectlist_model = new ProjectShowModel(this, realm);
        }
    }


    /**
     * Releases the project model, cancels any pending upload and task update, then clears view and
     * realm. Callbacks that arrive later must check view for null.
     */
    @Override
    public void onDestory() {
        projectlist_model.onDestory();
        projectlist_model = null;
        if (upload_file != null) {
            upload_file.cancel();
        }
        if (update_task_call != null) {
            update_task_call.cancel();
        }
        view = null;
        realm = null;
    }

    @Override
    public IShowTask.IView getView() {
        return view;
    }

    @Override
    public void setView(IShowTask.IView view) {
        this.view = view;
    }

    /**
     * When a membership key is set, the title, description and non-empty tags are encrypted in
     * place on the given request. The same encrypted object is then sent and, on success, written
     * to TaskModel.
     */
    @Override
    public void updateTask(final TaskRequest data) {
        Gson gson = new Gson();
        if (getMembership_key() != null) {
            if (data.title != null)
                data.title = AES.encrypt(getMembership_key(), data.title);
            if (data.description != null)
                data.description = AES.encrypt(getMembership_key(), data.description);
            if (data.tags != null && data.tags.size() > 0) {
                for (int i = 0; i < data.tags.size(); i++) {
                    if (!data.tags.get(i).isEmpty())
                        data.tags.set(i, AES.encrypt(getMembership_key(), data.tags.get(i)));
                }
            }
        }
        // The request is sent as JSON built by Gson from the whole TaskRequest.
        RequestBody request_body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(data).toString());
        update_task_call = RetrofitBuilder.getInstance(TaskShow.class, view._getContext()).updateTask(session.getApp_key(), task_id, request_body);
        update_task_call.enqueue(new CallbackBundle<TaskShow>() {
                @Override
                public void onResponse(Call<TaskShow> call, Response<TaskShow> response) {
                    if (response.isSuccessful()) {
                        task_model.updateTask(data, task_id);
                    } else {
                        if (view != null) {
                            try {
                                ErrorHandler errorHandler = new ErrorHandler(response.errorBody().string());
                                // A tag validation error gets its own translated message and also
                                // ends the tags loading state. Any other server error shows the
                                // generic update error.
                                if (errorHandler.is(ErrorHandler.ServerError.TAG_VALIDATION)) {
                                    if (view != null) {
                                        view.showToast(errorHandler.getTranslateOf(ErrorHandler.ServerError.TAG_VALIDATION));
                                        view.hideLoadingTags();
                                    }
                                } else {
                                    if (view != null) {
                                        view.showToast(R.string.error_update_task);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<TaskShow> call, Throwable t) {
                    // On a network failure the local task is read again, which pushes the stored
                    // values back to the view through setTask.
                    task_model.getTask(task_id);
                    if (view != null) {
                        view.showToast(R.string.error_update_task);
                    }
                }
            }

        );
    }


    /**
     * Uploads a file with progress reported through this presenter. With a membership key, the
     * file, its name and, for images, two preview thumbnails are encrypted first. For example, the
     * path "/sdcard/Download/report.pdf" gives the name "report.pdf" and the type "pdf". A path
     * without "." uses the whole path as its type.
     */
    @Override
    public void uploadFile(String file_path, Integer file_type) {
        // Comment attachments are shown in the comment box first, using the file's name and its
        // size on disk.
        if (file_type == ShowTaskDialog.COMMENT_FILE_ATTACHMENT) {
            view.showCommentAttachFile(file_path.substring(file_path.lastIndexOf("/") + 1), new File(file_path).length());
        }
        view.showProgress();
        File file = new File(file_path);

        // with a membership key the file (and for images its previews) is encrypted before upload
        if (getMembership_key() != null) {
            // The encrypted copy is written to the app cache under the original file name and
            // marked for deletion when the JVM exits.
            File encrypted_file = new File(getView()._getContext().getCacheDir() + "/" + file.getName());
            AES.encrypt(getMembership_key(), file, encrypted_file);
            encrypted_file.deleteOnExit();
            if (ImageThumb.isImage(file)) {
                // Images get 128 and 256 thumbnails in the cache, prefixed "128" and "256". Their
                // encrypted forms use "128enc" and "256enc", so "a.jpg" yields "128enca.jpg". The
                // plain thumbnails are deleted once encrypted.
                File file_256 = new File(getView()._getContext().getCacheDir() + "/256" + file.getName());
                File file_128 = new File(getView()._getContext().getCacheDir() + "/128" + file.getName());
                File enc_128 = new File(getView()._getContext().getCacheDir() + "/128enc" + file.getName());
                File enc_256 = new File(getView()._getContext().getCacheDir() + "/256enc" + file.getName());

                try {
                    ImageThumb.getImageThumb(file, file_128, file_256);
                    AES.encrypt(getMembership_key(), file_128, enc_128);
                    AES.encrypt(getMembership_key(), file_256, enc_256);
                } catch (IOException e) {
                    if (getView() != null)
                        getView().showToast(e.getMessage());
                } finally {
                    file_256.delete();
                    file_128.delete();
                    enc_128.deleteOnExit();
                    enc_256.deleteOnExit();
                    MultipartBody.Part file_part = MultipartBody.Part.createFormData("file", AES.encrypt(getMembership_key(), file_path.substring(file_path.lastIndexOf("/") + 1)), new ProgressRequestBody(encrypted_file, this));
                    // The preview parts are named with the encrypted cache file names, while the
                    // request's name arguments all use the encrypted original name. The checksum
                    // is taken from the unencrypted file.
                    MultipartBody.Part medium_part = MultipartBody.Part.createFormData("medium_preview", AES.encrypt(getMembership_key(), enc_256.getPath().substring(enc_256.getPath().lastIndexOf("/") + 1)), new ProgressRequestBody(enc_256, this));
                    MultipartBody.Part small_part = MultipartBody.Part.createFormData("small_preview", AES.encrypt(getMembership_key(), enc_128.getPath().substring(enc_128.getPath().lastIndexOf("/") + 1)), new ProgressRequestBody(enc_128, this));
                    upload_file = RetrofitBuilder.getInstance(DefaultResponse.class, view._getContext()).fileUpload(session.getApp_key(), true, AES.encrypt(getMembership_key(), file_path.substring(file_path.lastIndexOf("/") + 1)), Checksum.generate(file), file_part, medium_part, AES.encrypt(getMembership_key(), file_path.substring(file_path.lastIndexOf("/") + 1)), small_part, AES.encrypt(getMembership_key(), file_path.substring(file_path.lastIndexOf("/") + 1)));
                }
            } else {
                MultipartBody.Part file_part = MultipartBody.Part.createFormData("file", AES.encrypt(getMembership_key(), file_path.substring(file_path.lastIndexOf("/") + 1)), new ProgressRequestBody(encrypted_file, this));
                upload_file = RetrofitBuilder.getInstance(DefaultResponse.class, view._getContext()).fileUpload(session.getApp_key(), true, AES.encrypt(getMembership_key(), file_path.substring(file_path.lastIndexOf("/") + 1)), Checksum.generate(file), file_part);
            }
            // Name, size and extension come from the original plain file, not the encrypted copy,
            // so the attachment saved later shows the real values.
            Bundle bundle = new Bundle();
            bundle.putString(FILE_NAME, file_path.substring(file_path.lastIndexOf("/") + 1));
            bundle.putLong(FILE_SIZE, new File(file_path).length());
            bundle.putString(FILE_TYPE, file_path.substring(file_path.lastIndexOf(".") + 1));
            file_upload_callback.setBundle(bundle);
            upload_file.enqueue(file_upload_callback);
        } else {
            // Without a key, the file is sent as is, with its plain name and the encrypted flag
            // set to false.
            MultipartBody.Part file_part = MultipartBody.Part.createFormData("file", file_path.substring(file_path.lastIndexOf("/") + 1), new ProgressRequestBody(file, this));
            upload_file = RetrofitBuilder.getInstance(DefaultResponse.class, view._getContext()).fileUpload(session.getApp_key(), false, file_path.substring(file_path.lastIndexOf("/") + 1), Checksum.generate(file), file_part);
            Bundle bundle = new Bundle();
            bundle.putString(FILE_NAME, file_path.substring(file_path.lastIndexOf("/") + 1));
            bundle.putLong(FILE_SIZE, new File(file_path).length());
            bundle.putString(FILE_TYPE, file_path.substring(file_path.lastIndexOf(".") + 1));
            file_upload_callback.setBundle(bundle);
            upload_file.enqueue(file_upload_callback);
        }
    }

    @Override
    public void createChecklist(String title) {
        String temp_id = title + System.currentTimeMillis();
        if (getMembership_key() != null) {
            // The encrypted title is what goes both into the local placeholder and to the server.
            title = AES.encrypt(getMembership_key(), title);
        }
        Checklist checklist = new Checklist();
        checklist.setTitle(title);
        checklist.setId(temp_id);
        checklist.setTemp(true);
        task_model.addChecklist(checklist, task_id);
        Call<ChecklistBase> request = RetrofitBuilder.getInstance(ChecklistBase.class, view._getContext()).createChecklist(session.getApp_key(), task_id, title);
        CallbackBundle<ChecklistBase> request_callback = new CallbackBundle<ChecklistBase>() {
            @Override
            public void onResponse(Call<ChecklistBase> call, Response<ChecklistBase> response) {
                if (response.isSuccessful()) {
                    task_model.removeCheckList(getBundle().getString(TEMP_ID));
                    task_model.addChecklist(response.body().getData(), task_id);
                } else {
                    task_model.removeCheckList(getBundle().getString(TEMP_ID));
                }
            }

            @Override
            public void onFailure(Call<ChecklistBase> call, Throwable t) {
                task_model.removeCheckList(getBundle().getString(TEMP_ID));
            }
        };
        Bundle bundle = new Bundle();
        bundle.putString(TEMP_ID, temp_id);
        request_callback.setBundle(bundle);
        request.enqueue(request_callback);
    }

    /**
     * Works like createChecklist but for an option in the given checklist. The placeholder starts
     * unchecked, and its temp id comes from the plain title.
     */
    @Override
    public void createChecklistOption(String title, final String checklist_id) {
        String temp_id = title + System.currentTimeMillis();
        if (getMembership_key() != null) {
            title = AES.encrypt(getMembership_key(), title);
        }
        ChecklistOptions options = new ChecklistOptions();
        options.setTitle(title);
        options.setId(temp_id);
        options.setStatus(false);
        options.setTemp(true);
        task_model.addChecklistOption(checklist_id, options);
        Call request = RetrofitBuilder.getInstance(ChecklistBase.class, view._getContext()).createChecklistOption(session.getApp_key(), task_id, checklist_id, title);
        CallbackBundle<ChecklistOptionBase> request_callback = new CallbackBundle<ChecklistOptionBase>() {
            @Override
            public void onResponse(Call<ChecklistOptionBase> call, Response<ChecklistOptionBase> response) {
                if (response.isSuccessful()) {
                    task_model.removeChecklistOption(getBundle().getString(TEMP_ID));
                    task_model.addChecklistOption(checklist_id, response.body().getData());
                } else {
                    task_model.removeChecklistOption(getBundle().getString(TEMP_ID));
                }
            }

            @Override
            public void onFailure(Call<ChecklistOptionBase> call, Throwable t) {
                task_model.removeChecklistOption(getBundle().getString(TEMP_ID));
            }
        };
        Bundle bundle = new Bundle();
        bundle.putString(TEMP_ID, temp_id);
        request_callback.setBundle(bundle);
        request.enqueue(request_callback);
    }

    /**
     * Reads the task through TaskModel, whose result arrives through setTask.
     */
    @Override
    public void getTask(String id) {
        task_model.getTask(id);
    }

    @Override
    public void cancelUploadFile() {
        if (upload_file != null && !upload_file.isCanceled())
            upload_file.cancel();
    }

    /**
     * Links an uploaded file, by its server id, to this task. A temporary attachment whose id is
     * the file id plus the current milliseconds is shown until the server replies, then swapped
     * for the server's attachment or removed.
     */
    @Override
    public void saveAttachment(String attachment_id, Long attachment_size, String file_category, String attachment_name) {
        String temp_id = attachment_id + System.currentTimeMillis();
        Attachment attachment = new Attachment();
        attachment.setId(temp_id);
        attachment.setFile_category(file_category);
        attachment.setSize(attachment_size);
        attachment.setTemp(true);
        attachment.setName(attachment_name);
        task_model.addAttachment(attachment, task_id);
        Call<AttachmentBase> request = RetrofitBuilder.getInstance(AttachmentBase.class, view._getContext()).saveAttachment(session.getApp_key(), attachment_id, task_id);
        CallbackBundle<AttachmentBase> request_callback = new CallbackBundle<AttachmentBase>() {
            @Override
            public void onResponse(Call<AttachmentBase> call, Response<AttachmentBase> response) {
                if (response.isSuccessful()) {
                    task_model.removeAttachment(getBundle().getString(TEMP_ID));
                    task_model.addAttachment(response.body().getData(), task_id);
                } else {
                    task_model.removeAttachment(getBundle().getString(TEMP_ID));
                }
            }

            @Override
            public void onFailure(Call<AttachmentBase> call, Throwable t) {
                task_model.removeAttachment(getBundle().getString(TEMP_ID));

            }
        };
        Bundle bundle = new Bundle();
        bundle.putString(TEMP_ID, temp_id);
        request_callback.setBundle(bundle);
        request.enqueue(request_callback);
    }

    /**
     * The local option is updated first with the plain title, and only the request carries the
     * encrypted one. The reply is not read, so the local state stays as set whatever the server
     * answers.
     */
    @Override
    public void toggleChecklistOptions(final String checklist_id, final String option_id, String option_title, Boolean status) {
        task_model.setToggleOption(option_id, option_title, status);
        String title = getMembership_key() != null ? AES.encrypt(getMembership_key(), option_title) : option_title;
        Call request = RetrofitBuilder.getInstance(DefaultResponse.class, view._getContext()).updateChecklistOptions(session.getApp_key(), task_id, checklist_id, option_id, title, status);
        request.enqueue(new CallbackBundle<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public void sendComment(String comment_body, String attachment_id) {
        // collect the ids of the users mentioned with @
        Pattern pattern = Pattern.compile("@(.*?) | @(.*?) |@(.*)");
        Matcher matcher = pattern.matcher(comment_body);
        ArrayList<String> mentions = new ArrayList<>();
        while (matcher.find()) {
            String converted = matcher.group();
            String id = projectlist_model.findUserIDPoject(getProjectID(), converted.replace("@", "").replace(" ", ""));
            // Unknown names are skipped, and an id already in the list is not added twice.
            if (id != null && !mentions.contains(id)) {
                mentions.add(id);
            }
        }
        String temp_id = comment_body + System.currentTimeMillis();
        Comment comment = new Comment();
        comment.setConverted_message(comment_body);
        comment.setUser_id(session.getUser_id());
        comment.setId(temp_id);
        comment.setTemp(true);
        String encrypted_body = comment_body;
        if (getMembership_key() != null) {
            encrypted_body = AES.encrypt(getMembership_key(), comment_body);
        }
        // The comment is posted with the type "Task" and an optional attachment id. Only the body
        // is encrypted; the mention ids are sent as plain text.
        Call<CommentReplayBase> call = RetrofitBuilder.getInstance(CommentReplayBase.class, view._getContext()).newCommentForTask(session.getApp_key(), task_id, "Task", attachment_id, encrypted_body, mentions);
        CallbackBundle<CommentReplayBase> callbackBundle = new CallbackBundle<CommentReplayBase>() {
            @Override
            public void onResponse(Call<CommentReplayBase> call, Response<CommentReplayBase> response) {
                if (response.isSuccessful()) {
                    task_model.addNewComment(task_id, response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<CommentReplayBase> call, Throwable t) {
            }
        };
        Bundle bundle = new Bundle();
        bundle.putString(TEMP_ID, temp_id);
        callbackBundle.setBundle(bundle);
        call.enqueue(callbackBundle);

    }

    /**
     * Starts a timelog on the server and, on success, starts the view's timer from the reply's
     * server-time header and the log's start time.
     */
    @Override
    public void startTimelog() {
        Call<TimeLog> request = RetrofitBuilder.getInstance(TimeLog.class, view._getContext()).startTimeLog(null, session.getApp_key(), task_id, "");
        request.enqueue(new CallbackBundle<TimeLog>() {
            @Override
            public void onResponse(Call<TimeLog> call, Response<TimeLog> response) {
                if (response.isSuccessful() && view != null) {
                    Long time_diff = (Long.parseLong(response.headers().get(Config.SERVER_TIME)) / 1000) - (response.body().getData().getStarted_at() * 1000L);
                    view.startTimeLog(time_diff, response.body().getData().getId());
                }
            }

            @Override
            public void onFailure(Call<TimeLog> call, Throwable t) {
                Log.d(TAG, "As");
            }
        });
    }

    /**
     * Stops the running timelog for this task, and the given id is not used for the request. On
     * failure an error toast is shown and the task is read again, so the timer display follows the
     * stored state.
     */
    @Override
    public void stopTimeLog(String time_log_id) {
        Call<TimeLog> request = RetrofitBuilder.getInstance(TimeLog.class, view._getContext()).stopTimeLog(null, session.getApp_key(), task_id);
        request.enqueue(new CallbackBundle<TimeLog>() {
            @Override
            public void onResponse(Call<TimeLog> call, Response<TimeLog> response) {
                if (response.isSuccessful() && view != null) {
                    view.stopTimelog();
                }
            }

            @Override
            public void onFailure(Call<TimeLog> call, Throwable t) {
                if (view != null) {
                    view.showToast(view._getContext().getResources().getString(R.string.error_occurred));
                }
                getTask(task_id);
            }
        });
    }

    /**
     * Removes the attachment locally before asking the server to delete it. The reply is ignored,
     * so the local removal is kept in any case.
     */
    @Override
    public void removeAttachment(String attachment_id) {
        task_model.removeAttachment(attachment_id);
        RetrofitBuilder.getInstance(null, view._getContext()).deleteAttachment(session.getApp_key(), attachment_id).enqueue(new CallbackBundle<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Removes the checklist locally first and ignores the reply, like removeAttachment.
     */
    @Override
    public void removeChecklist(String checklist_id) {
        task_model.removeCheckList(checklist_id);
        RetrofitBuilder.getInstance(null, view._getContext()).deleteChecklist(session.getApp_key(), task_id, checklist_id).enqueue(new CallbackBundle<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
            }
        });
    }

    /**
     * The encrypted title is stored in the local model as well as sent, unlike
     * toggleChecklistOptions, which stores the plain title.
     */
    @Override
    public void renameChecklist(String checklist_id, String title) {
        if (getMembership_key() != null) {
            title = AES.encrypt(getMembership_key(), title);
        }
        task_model.renameChecklist(checklist_id, title);
        RetrofitBuilder.getInstance(null, view._getContext()).renameChecklist(session.getApp_key(), task_id, checklist_id, title).enqueue(new CallbackBundle<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Removes the option locally first and ignores the server reply.
     */
    @Override
    public void removeChecklistOption(String checklist_id, String option_id) {
        task_model.removeChecklistOption(option_id);
        RetrofitBuilder.getInstance(null, view._getContext()).deleteChecklistOption(session.getApp_key(), task_id, checklist_id, option_id).enqueue(new CallbackBundle<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
            }
        });
    }

    /**
     * The option title is encrypted when a key is set, stored locally in that form, and sent. The
     * reply is ignored.
     */
    @Override
    public void renameChecklistOption(String checklist_id, String option_id, String title) {
        if (getMembership_key() != null) {
            title = AES.encrypt(getMembership_key(), title);
        }
        task_model.renameChecklistOption(option_id, title);
        RetrofitBuilder.getInstance(null, view._getContext()).renameChecklistOption(session.getApp_key(), task_id, checklist_id, option_id, title).enqueue(new CallbackBundle<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Makes an uploaded file the task cover. The reply's attachment list and cover are written to
     * TaskModel, and the cover is also written to the project list through a ProjectShowModel with
     * no presenter.
     */
    @Override
    public void saveAsCover(String file_id) {
        RetrofitBuilder.getInstance(TaskShow.class, view._getContext()).setCoverFromTempFile(session.getApp_key(), task_id, file_id).enqueue(new CallbackBundle<TaskShow>() {
            @Override
            public void onResponse(Call<TaskShow> call, Response<TaskShow> response) {
                if (response.isSuccessful()) {
                    task_model.addAttachments(response.body().getData().getAttachments(), task_id);
                    task_model.setCoverImage(task_id, response.body().getData().getCover());
                    new ProjectShowModel(null, realm).addCover(task_id, response.body().getData().getCover());
                } else {
                    view.showToast("error on set cover image");
                }
            }

            @Override
            public void onFailure(Call<TaskShow> call, Throwable t) {
                view.showToast("error on set cover image");
            }
        });

    }

    /**
     * Same as saveAsCover, but starts from an existing attachment, so only the cover is stored,
     * not the attachment list.
     */
    @Override
    public void setAttachmentAsCover(String attachment_id) {
        RetrofitBuilder.getInstance(TaskShow.class, view._getContext()).setCoverFromAttachment(session.getApp_key(), task_id, attachment_id).enqueue(new CallbackBundle<TaskShow>() {
            @Override
            public void onResponse(Call<TaskShow> call, Response<TaskShow> response) {
                if (response.isSuccessful()) {
                    task_model.setCoverImage(task_id, response.body().getData().getCover());
                    new ProjectShowModel(null, realm).addCover(task_id, response.body().getData().getCover());
                } else {
                    view.showToast("error on set cover image");
                }
            }

            @Override
            public void onFailure(Call<TaskShow> call, Throwable t) {
                view.showToast("error on set cover image");
            }
        });

    }

    /**
     * Clears the cover locally at once. The project list copy is cleared on any reply, success or
     * not, and a network failure leaves it unchanged.
     */
    @Override
    public void removeCover() {
        task_model.removeCover(task_id);
        RetrofitBuilder.getInstance(null, view._getContext()).removeCover(session.getApp_key(), task_id).enqueue(new CallbackBundle<TaskShow>() {
            @Override
            public void onResponse(Call<TaskShow> call, Response<TaskShow> response) {
                new ProjectShowModel(null, realm).removeCover(task_id);
            }

            @Override
            public void onFailure(Call<TaskShow> call, Throwable t) {

            }
        });
    }

    /**
     * Pages older comments 20 at a time, using the created_at of the comment returned by
     * getlastComment as the cursor. Loading stays disabled when there is no local comment, or when
     * a successful reply is empty or an error, which ends paging. It is enabled again only after a
     * non-empty page or a network failure.
     */
    @Override
    public void loadMoreComments() {
        view.disableLoadMoreComments();
        Comment comment = task_model.getlastComment(task_id);
        if (comment != null) {
            RetrofitBuilder.getInstance(CommentGetBase.class, view._getContext()).loadMoreComments(session.getApp_key(), task_id, comment.getCreated_at(), 20).enqueue(new CallbackBundle<CommentGetBase>() {
                @Override
                public void onResponse(Call<CommentGetBase> call, Response<CommentGetBase> response) {
                    if (response.isSuccessful() && response.body().getData().size() > 0) {
                        task_model.addComments(response.body().getData(), task_id);
                        if (view != null) {
                            view.enableLoadMoreComments();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommentGetBase> call, Throwable t) {
                    if (view != null) {
                        view.enableLoadMoreComments();
                    }
                }
            });
        }
    }

    /**
     * Requests this task's notifications only while the view exists. The reply is handled by
     * get_notification_call.
     */
    @Override
    public void getNotificationTasks() {
        if (view != null) {
            Call<NotificationDefaultResponse> call = RetrofitBuilder.getInstance(NotificationDefaultResponse.class, view._getContext()).getNotificationTasks(session.getApp_key(), task_id, "");
            call.enqueue(get_notification_call);
        }
    }

    /**
     * ProgressRequestBody callbacks that drive the view's upload progress bar.
     */
    @Override
    public void onProgressUpdate(int percentage) {
        Log.d(TAG, percentage + " uploading ...");
        view.setProgressPercent(percentage);
    }

    @Override
    public void onError() {
        view.hideProgress();
    }

    @Override
    public void onFinish() {
        view.hideProgress();
    }

    /**
     * Called by ProjectShowModel with project data. A missing tag list or color label list gives
     * the view an empty list.
     */
    @Override
    public void fetchProject(ProjectData data) {
        List<String> project_tags = new ArrayList<>();
        if (data.getTags() != null) {
            for (StringRealm rm : data.getTags()) {
                project_tags.add(rm.getVal());
            }
        }
        view.getTags(project_tags);
        List<String> project_color_labels = new ArrayList<>();
        if (data.getColor_labels() != null) {
            for (StringRealm rm : data.getColor_labels()) {
                project_color_labels.add(rm.getVal());
            }
        }
        view.getColorLabels(project_color_labels);
        view.getUsers(data.getUsers_temp().subList(0, data.getUsers_temp().size()));
    }

    /**
     * Websocket event handler. It re-runs init() on the UI thread because init() updates the view;
     * the event's arguments are not used. The three handlers below do the same.
     */
    @Override
    public void ITaskRefresh(String project_id, String event_key, DefaultResponseData data) throws IOException {
        if (view != null) {
            view._getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    init();
                }
            });
        }
    }

    @Override
    public void ITimelogStarted(String project_id, String event_key, DefaultResponseData data) throws IOException {
        if (view != null) {
            view._getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    init();
                }
            });
        }
    }

    @Override
    public void ITimelogStopped(String project_id, String event_key, DefaultResponseData data) throws IOException {
        if (view != null) {
            view._getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    init();
                }
            });
        }
    }

    @Override
    public void ITaskUpdated(String project_id, String event_key, DefaultResponseData data) throws IOException {
        if (view != null) {
            view._getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    init();
                }
            });
        }
    }

    public void shareTask(String email, boolean send_email) {
        // Shares the task by email; send_email is passed to the server unchanged. A refused or
        // failed request ends the loading with a message.
        if (view != null) {
            Call<ResponseBody> call = RetrofitBuilder.getInstance(ResponseBody.class, view._getContext()).shareTask(session.getApp_key(), task_id, email, send_email);
            call.enqueue(share_task_request);
            view.showLoading();
        }
    }

    Callback<ResponseBody> share_task_request = new CallbackBundle<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.isSuccessful() && view != null) {
                view.hideLoading();
            } else if (view != null) {
                view.hideLoading();
                view.showToast(view._getContext().getResources().getString(R.string.error_occurred));
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            if (view != null) {
                view.hideLoading();
                view.showToast(view._getContext().getResources().getString(R.string.error_occurred));
            }
        }
    };

    /**
     * Dismisses the dialog after a successful task creation. Otherwise it shows the task-creation
     * error.
     */
    CallbackBundle<TasksBase> create_task_callback = new CallbackBundle<TasksBase>() {
        @Override
        public void onResponse(Call<TasksBase> call, Response<TasksBase> response) {
            if (response.isSuccessful()) {
                view.dismissDialog();
                view.hideLoading();
            } else {
                view.hideLoading();
                view.showToast(view._getContext().getString(R.string.error_task_create));
            }
        }

        @Override
        public void onFailure(Call<TasksBase> call, Throwable t) {
            view.hideLoading();
            view.showToast(view._getContext().getString(R.string.error_task_create));
        }
    };


    /**
     * Asks the server to delete the task and shows loading until the reply arrives.
     */
    public void deleteTask() {
        Call<ResponseBody> call = RetrofitBuilder.getInstance(ResponseBody.class, view._getContext()).deleteTask(session.getApp_key(), task_id);
        call.enqueue(delete_task_request);
        view.showLoading();
    }

    Callback<ResponseBody> delete_task_request = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // A successful delete removes the task from the task store and, if it still exists,
            // the project list model, then closes the dialog. A non-success reply does nothing.
            if (response.isSuccessful()) {
                task_model.deleteTask(task_id);
                if (projectlist_model != null) {
                    projectlist_model.deleteTask(task_id);
                }
                if (view != null) {
                    view.hideLoading();
                    view.dismissDialog();
                }
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            if (view != null) {
                view.hideLoading();
                view.showToast(view._getContext().getResources().getString(R.string.error_occurred));
            }
        }
    };

    /**
     * Archives or unarchives the task depending on its locally stored archived flag, so the action
     * always flips the current state.
     */
    public void archiveTask() {
        if (!task_model.checkTaskArchived(task_id)) {
            Call<ResponseBody> call = RetrofitBuilder.getInstance(ResponseBody.class, view._getContext()).archiveTask(session.getApp_key(), task_id, "");
            call.enqueue(archive_task_request);
            view.showLoading();
        } else {
            Call<ResponseBody> call = RetrofitBuilder.getInstance(ResponseBody.class, view._getContext()).unArchiveTask(session.getApp_key(), task_id, "");
            view.showLoading();
            call.enqueue(unarchive_task_request);
        }
    }

    Callback<ResponseBody> archive_task_request = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // On success, both models record the archived state, and the button label changes to
            // the opposite action, unarchive.
            if (response.isSuccessful()) {
                view.hideLoading();
                projectlist_model.archiveTask(task_id, true);
                task_model.archiveTask(task_id, true);
                view.toggleArchive(view._getContext().getString(R.string.unarchive));
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            if (view != null) {
                view.hideLoading();
                view.showToast(view._getContext().getResources().getString(R.string.error_occurred));
            }
        }
    };
    Callback<ResponseBody> unarchive_task_request = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // On success, both models record the task as not archived, and the label changes back
            // to archive.
            if (response.isSuccessful()) {
                view.hideLoading();
                task_model.archiveTask(task_id, false);
                projectlist_model.archiveTask(task_id, false);
                view.toggleArchive(view._getContext().getString(R.string.archive));
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            if (view != null) {
                view.hideLoading();
                view.showToast(view._getContext().getResources().getString(R.string.error_occurred));
            }
        }
    };

    /**
     * Reads the archived flag from the local task store, not from the server.
     */
    public boolean checkArchived() {
        return task_model.checkTaskArchived(task_id);
    }

    /**
     * Sends only the tag list as a task update. When a key is set, non-empty tags in the caller's
     * list are encrypted in place, so the caller's list is changed. Local tags are cleared before
     * the request, and the reply is not read.
     */
    public void updateTags(List<String> tags) {
        TaskRequest data = new TaskRequest();
        if (getMembership_key() != null && tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                if (!tags.get(i).isEmpty())
                    tags.set(i, AES.encrypt(getMembership_key(), tags.get(i)));
            }
        }
        data.setTags(tags);
        Gson gson = new Gson();
        RequestBody request_body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(data));
        task_model.removeTags(task_id);
        update_task_call = RetrofitBuilder.getInstance(TaskShow.class, view._getContext()).updateTask(session.getApp_key(), task_id, request_body);
        update_task_call.enqueue(new Callback<TaskShow>() {
            @Override
            public void onResponse(Call<TaskShow> call, Response<TaskShow> response) {

            }

            @Override
            public void onFailure(Call<TaskShow> call, Throwable t) {

            }
        });
    }
}
