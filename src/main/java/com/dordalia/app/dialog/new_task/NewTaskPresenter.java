/*
 * Presenter for the new-task dialog that uploads an optional cover image and then posts a
 * create-task request built from a shared RequestBodyData. When the project has a membership key,
 * titles, descriptions, tags, file names, the cover and its two thumbnails are AES-encrypted
 * before sending; without a key everything goes in plain form. The cover upload stores the
 * server's file id in request_body.file_id, and createTask later serializes that same object with
 * Gson. Both Retrofit calls are kept in fields so onDestory can cancel them, and the callbacks
 * re-enable the create button after an upload ends.
 */
package com.dordalia.app.dialog.new_task;

import android.util.Log;

import com.google.gson.Gson;
import com.dordalia.app.R;
import com.dordalia.app.dialog.show_task.TaskRequest;
import com.dordalia.app.fragments.project_show.IProjectShow;
import com.dordalia.app.libraries.media.ImageThumb;
import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.libraries.realofit.helper.StringRealm;
import com.dordalia.app.libraries.retrofit.CallbackBundle;
import com.dordalia.app.libraries.retrofit.ProgressRequestBody;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.libraries.zero_knowledge.checksum.Checksum;
import com.dordalia.app.models.model.ProjectShowModel;
import com.dordalia.app.models.realm_objects.default_response.DefaultResponse;
import com.dordalia.app.models.realm_objects.project_get.ProjectData;
import com.dordalia.app.models.realm_objects.task_get.TasksBase;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.helper.ErrorHandler;
import com.dordalia.app.networks.retrofit.RetrofitBuilder;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class NewTaskPresenter extends Presenter implements INewTask.IPresenter, IProjectShow.IModel, ProgressRequestBody.UploadCallbacks {
    /**
     * Besides logging, this string is written into file_id while a cover upload is running, so
     * file_id is non-null during an upload, the server id after success and null after any
     * failure.
     */
    static String TAG = "ProjectListPresenter";
    //body of the create-task request; file_id is filled in once a cover is uploaded.
    public RequestBodyData request_body = new RequestBodyData();
    Call<TasksBase> create_task;
    //after upload we get the file ID and assign it to {@link RequestBodyData#file_id},
    Call<DefaultResponse> upload_cover;
    /**
     * Callback for the cover upload; on success it resets the progress UI and stores the returned
     * id, and on any outcome it re-enables task creation.
     */
    CallbackBundle<DefaultResponse> image_upload = new CallbackBundle<DefaultResponse>() {
        @Override
        public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
            if (response.isSuccessful()) {
                view.switchCoverAction(false);
                view.hideProgress();
                view.setProgressPercent(0);
                view.coverImageAlpha(1f);

                request_body.file_id = response.body().getData().getId();
                view.createTaskToggle(true);
            } else {
                // A non-successful HTTP response drops the pending id so the task is created
                // without a cover.
                view.createTaskToggle(true);
                request_body.file_id = null;
            }
        }

        @Override
        public void onFailure(Call<DefaultResponse> call, Throwable t) {
            // Cleared before the null check so the body never keeps the in-progress placeholder,
            // even when the dialog is already gone; a call cancelled by onDestory or
            // cancelUploadFile also lands here.
            request_body.file_id = null;
            if (view == null)
                return;
            view.hideProgress();
            view.setProgressPercent(0);
            view.coverImageAlpha(1f);
            // Unlike a rejected response, a failed transfer also removes the chosen cover and lets
            // the user pick another.
            view.removeCoverAction();
            view.switchCoverAction(true);

            view.createTaskToggle(true);
        }
    };
    /**
     * Callback for task creation; on success the new task is added to the local model under the
     * task list it was created in, then the dialog closes.
     */
    CallbackBundle<TasksBase> create_task_callback = new CallbackBundle<TasksBase>() {
        @Override
        public void onResponse(Call<TasksBase> call, Response<TasksBase> response) {

            if (response.isSuccessful()) {
                projectlist_model.addTask(response.body().getData(), request_body.tasklist_id);
                view.dismissDialog();
                view.hideLoading();

            } else {
                if (view != null) {
                    view.hideLoading();
                    try {
                        // The error body is parsed so validation errors can show the server's
                        // translated message; any other error shows the generic create-task
                        // failure text.
                        ErrorHandler errorHandler = new ErrorHandler(response.errorBody().string());
                        if (errorHandler.is(ErrorHandler.ServerError.TAG_VALIDATION)) {
                            view.showToast(errorHandler.getTranslateOf(ErrorHandler.ServerError.TAG_VALIDATION));
                        } else
                            view.showToast(view._getContext().getString(R.string.error_task_create));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<TasksBase> call, Throwable t) {
            if (view == null)
                return;
            view.hideLoading();
            view.showToast(view._getContext().getString(R.string.error_task_create));
        }
    };
    private INewTask.IView view;
    private ProjectShowModel projectlist_model;
    private Realm realm;
    private String project_id;
    private Long current_time;
    private Session session;

    /**
     * The model is created with this presenter as its listener and asked for the project
     * immediately, so project data can arrive before init runs; tasklist_id is fixed here for the
     * lifetime of the dialog.
     */
    public NewTaskPresenter(INewTask.IView view, Realm realm, String project_id, String tasklist_id, String membership_key) {
        this.view = view;
        this.realm = realm;
        this.project_id = project_id;
        this.setMembership_key(membership_key);
        current_time = System.currentTimeMillis();
        session = SessionHelper.getInstance(view._getContext());

        projectlist_model = new ProjectShowModel(this, realm);
        projectlist_model.getProject(project_id);

        request_body.tasklist_id = tasklist_id;

        init();
    }

    public String getProjectID() {
        return project_id;
    }

    /**
     * Encrypts the given request's title, description and non-empty tags in place with the
     * membership key; with no key the request is left untouched and nothing is sent.
     */
    public void updateTask(TaskRequest _request) {
        Gson gson = new Gson();
        if (getMembership_key() != null) {
            if (_request.title != null)
                _request.title = AES.encrypt(getMembership_key(), _request.title);
            if (_request.description != null)
                _request.description = AES.encrypt(getMembership_key(), _request.description);
            if (_request.tags != null && _request.tags.size() > 0)
                for (int i = 0; i < _request.tags.size(); i++) {
                    if (!_request.tags.get(i).isEmpty()) {
                        _request.tags.set(i, AES.encrypt(getMembership_key(), _request.tags.get(i)));
                    }
                }
        }

    }

    @Override
    public void setRealm(Realm realm) {
        this.realm = realm;
        if (projectlist_model == null)
            projectlist_model = new ProjectShowModel(this, realm);

        projectlist_model.setKey(getMembership_key());
    }

    @Override
    public void onDestory() {
        projectlist_model.onDestory();
        projectlist_model = null;
        if (upload_cover != null)
            upload_cover.cancel();
        if (create_task != null)
            create_task.cancel();
        view = null;
        realm = null;
    }

    @Override
    public void setView(INewTask.IView view) {
        this.view = view;
    }

    @Override
    public INewTask.IView getView() {
        return view;
    }

    @Override
    public void createTask() {

        view.showLoading();
        Gson gson = new Gson();
        if (request_body.title != null && getMembership_key() != null)
            request_body.title = AES.encrypt(getMembership_key(), request_body.title);

        if (request_body.description != null && getMembership_key() != null)
            request_body.description = AES.encrypt(getMembership_key(), request_body.description);

        if (request_body.tags != null && request_body.tags.size() > 0 && getMembership_key() != null)
            for (int i = 0; i < request_body.tags.size(); i++) {
                request_body.tags.set(i, AES.encrypt(getMembership_key(), request_body.tags.get(i)));
            }

        if (request_body.assigned_to != null) {
            for (int i = 0; i < request_body.assigned_to.size(); i++) {
                request_body.assigned_to.set(i, request_body.assigned_to.get(i));
            }
        }
        // Gson serializes the whole body, including file_id from a finished upload, and skips
        // fields that are still null.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                gson.toJson(request_body).toString());
        create_task = RetrofitBuilder.getInstance(TasksBase.class, view._getContext())
                .createTask(session.getApp_key(), body);
        this.create_task.enqueue(create_task_callback);

    }

    @Override
    public void uploadFile(String real_path) {
        //interface lock so no more change occurs while the cover is being changed.
        view.createTaskToggle(false);
        view.showProgress();

        view.switchCoverAction(false);
        // Marks an upload as in progress; the upload callback later replaces this with the real id
        // or null.
        request_body.file_id = TAG;

        File file = new File(real_path);

        if (getMembership_key() != null) {

            // Cache paths are the original name with a prefix, e.g. /sdcard/a.jpg gives
            // cacheDir/128a.jpg, cacheDir/256a.jpg, their 128enc/256enc versions, and
            // cacheDir/a.jpg for the encrypted original.
            File small_img = new File(getView()._getContext().getCacheDir() + "/128" + file.getName());
            File large_img = new File(getView()._getContext().getCacheDir() + "/256" + file.getName());

            File encrypted_small_img = new File(getView()._getContext().getCacheDir() + "/128enc" + file.getName());
            File encrypted_large_img = new File(getView()._getContext().getCacheDir() + "/256enc" + file.getName());
            File encrypted_file = new File(getView()._getContext().getCacheDir() + "/" + file.getName());

            ProgressRequestBody file_body;
            ProgressRequestBody large_img_body;
            ProgressRequestBody small_img_body;

            // the thumbnails are cleaned up and the upload is prepared even if the previews could not be made
            try {
                // Writes the two thumbnails, then encrypts each into its enc file; an IOException
                // only shows a toast and the request is still built in finally.
                ImageThumb.getImageThumb(file, small_img, large_img);

                AES.encrypt(getMembership_key(), small_img, encrypted_small_img);
                AES.encrypt(getMembership_key(), large_img, encrypted_large_img);

            } catch (IOException e) {
                if (getView() != null)
                    getView().showToast(e.getMessage());
            } finally {
                // Plain thumbnails are deleted right away, while the encrypted ones must survive
                // until the request body is read, so they are only marked for deletion at exit.
                small_img.delete();
                large_img.delete();

                encrypted_large_img.deleteOnExit();
                encrypted_small_img.deleteOnExit();

                // build the encrypted upload parts
                file_body = new ProgressRequestBody(encrypted_file, this);
                // The remote file name is the part after the last slash, e.g. /sdcard/DCIM/a.jpg
                // gives a.jpg, then encrypted; with no slash, lastIndexOf returns -1 and the whole
                // path is used.
                MultipartBody.Part file_part = MultipartBody.Part.createFormData(
                        "file",
                        AES.encrypt(getMembership_key(), real_path.substring(real_path.lastIndexOf("/") + 1)),
                        file_body
                );

                // The 256 thumbnail is sent under the form field small_preview and the 128
                // thumbnail under medium_preview.
                large_img_body = new ProgressRequestBody(encrypted_large_img, this);
                MultipartBody.Part large_img_part = MultipartBody.Part.createFormData(
                        "small_preview",
                        AES.encrypt(getMembership_key(), encrypted_large_img.getName()),
                        large_img_body
                );

                small_img_body = new ProgressRequestBody(encrypted_small_img, this);
                MultipartBody.Part small_img_part = MultipartBody.Part.createFormData(
                        "medium_preview",
                        AES.encrypt(getMembership_key(), encrypted_small_img.getName()),
                        small_img_body
                );
                // The checksum is taken from the unencrypted original file, while the uploaded
                // bytes are the encrypted copy.
                upload_cover = RetrofitBuilder.getInstance(DefaultResponse.class, view._getContext())
                        .fileUpload(
                                session.getApp_key(),
                                true,
                                AES.encrypt(getMembership_key(), real_path.substring(real_path.lastIndexOf("/") + 1)),
                                Checksum.generate(file),
                                file_part,
                                large_img_part,
                                AES.encrypt(getMembership_key(), real_path.substring(real_path.lastIndexOf("/") + 1)),
                                small_img_part,
                                AES.encrypt(getMembership_key(), real_path.substring(real_path.lastIndexOf("/") + 1))
                        );
            }

            // The full-size original is encrypted into encrypted_file here, after its part was
            // built but before the call is enqueued.
            AES.encrypt(getMembership_key(), file, encrypted_file);
        } else {
            upload_cover = RetrofitBuilder.getInstance(DefaultResponse.class, view._getContext())
                    .fileUpload(
                            session.getApp_key(),
                            new ProgressRequestBody(file, this)
                    );
        }

        this.upload_cover.enqueue(image_upload);
    }

    @Override
    public void cancelUploadFile() {
        // Only cancels a call that exists and is not already cancelled; Retrofit then reports the
        // cancel through onFailure of image_upload.
        if (this.upload_cover != null && !this.upload_cover.isCanceled())
            this.upload_cover.cancel();
    }

    /**
     * Called when the upload progress of a file changes.
     */
    @Override
    public void onProgressUpdate(int progress) {
        Log.d(TAG, progress + " uploading ...");
        view.setProgressPercent(progress);
    }

    @Override
    public void onError() {
        view.createTaskToggle(true);
        view.hideProgress();
    }

    @Override
    public void onFinish() {
        view.createTaskToggle(true);
        view.hideProgress();
    }

    @Override
    public void fetchProject(ProjectData projectData) {

        List<String> tags = new ArrayList<>();

        if (projectData.getTags() != null)
            for (StringRealm string : projectData.getTags())
                tags.add(string.getVal());

        view.getTags(tags);

        List<String> labels = new ArrayList<>();

        if (projectData.getColor_labels() != null) {
            if (getMembership_key() != null) {
                for (StringRealm label : projectData.getColor_labels()) {
                    labels.add(AES.decrypt(getMembership_key(), label.getVal()));
                }
            } else {
                for (StringRealm label : projectData.getColor_labels()) {
                    labels.add(label.getVal());
                }
            }
        }

        view.getColorLabels(labels);

        // subList over the full range passes every user, from index 0 up to size.
        view.getUsers(projectData.getUsers_temp().subList(0, projectData.getUsers_temp().size()));
    }

    @Override
    public void init() {

    }

    /**
     * JSON body sent when a task is created.
     */
    public class RequestBodyData {
        public List<String> assigned_to;
        public int color_label = 0;
        public String tasklist_id;
        public List<String> tags;
        public int order = 0;
        public String file_id = null;
        public String title = null;
        public String description = null;

        public RequestBodyData() {
        }
    }
}
