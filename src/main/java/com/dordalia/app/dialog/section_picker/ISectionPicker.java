/*
 * Defines the contract between the section picker dialog and its presenter. The presenter pushes
 * sections into the view and drives its loading indicator, toasts and dismissal.
 */
package com.dordalia.app.dialog.section_picker;

import com.dordalia.app.libraries.core.IPresenterBase;
import com.dordalia.app.libraries.core.IViewBase;
import com.dordalia.app.models.realm_objects.project_get.ProjectSheetTaskListSections;

import java.util.List;

public interface ISectionPicker {
    interface IView extends IViewBase {
        void dismissDialog();
        void projectCreated();
        void hideLoading();
        void showLoading();
        void showToast(String message);
        void setSections(List<ProjectSheetTaskListSections> data);

    }

    interface IPresenter extends IPresenterBase {
        void setView(IView v);
        /**
         * Sends the chosen section order to the server for the current task.
         */
        void updateTask();
        IView getView();
    }

}
