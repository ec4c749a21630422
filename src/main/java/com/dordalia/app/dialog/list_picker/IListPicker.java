/*
 * Declares the contract between the task-list picker dialog and its presenter: the presenter holds
 * a view reference, and the view shows loading, toasts and the list choices, and closes itself.
 */
package com.dordalia.app.dialog.list_picker;

import com.dordalia.app.libraries.core.IPresenterBase;
import com.dordalia.app.libraries.core.IViewBase;
import com.dordalia.app.models.realm_objects.task_list_get.ProjectSheetTaskList;

import java.util.List;

public interface IListPicker {
	interface IPresenter extends IPresenterBase {

		IView getView();

		void setView( IView view );
	}

	interface IView extends IViewBase {

		void showToast( String message );

		void projectCreated();

		void hideLoading();

		void showLoading();

		void setLists( List<ProjectSheetTaskList> lists );

		void dismissDialog();
	}
}
