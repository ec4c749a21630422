package com.dordalia.app.dialog.new_task;

import com.dordalia.app.libraries.core.IPresenterBase;
import com.dordalia.app.libraries.core.IViewBase;
import com.dordalia.app.models.realm_objects.global.Users;

import java.util.List;

/**
 * Contract between the new-task dialog and its presenter.
 */
public interface INewTask {
    interface IView extends IViewBase {

        // method for dismissing new task dialog
        void dismissDialog();

        void showProgress();

        void setProgressPercent(int progressPercent);

        void hideProgress();

        void showToast(String message);

        void showLoading();

        void hideLoading();

        void coverImageAlpha(float alpha);

        void removeCoverAction();

        void createTaskToggle(Boolean show);

        void switchCoverAction(Boolean ActionShow);

        //--- get controllers from views ---
        void getUsers(List<Users> users);

        /**
         * Like getUsers, these take lists as arguments and return nothing, so they pass data into
         * the view.
         */
        void getTags(List<String> tag);

        void getColorLabels(List<String> labels);
        //--------------------------------------
    }

    /**
     * Upload and task creation are requested here. Results reach the dialog only through the IView
     * callbacks.
     */
    interface IPresenter extends IPresenterBase {
        // upload file
        void uploadFile(String path);

        // cancel file upload
        void cancelUploadFile();

        // creating task
        void createTask();

        // setters and getters methods for view controller references
        void setView(IView v);

        IView getView();
    }

}
