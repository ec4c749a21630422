/*
 * Declares the contract between the new-project dialog and its presenter: the presenter creates a
 * project from a title and encryption flag and reports whether encryption is offered, while the
 * view shows progress, messages and the toggle.
 */
package com.dordalia.app.dialog.new_project;

import com.dordalia.app.libraries.core.IPresenterBase;
import com.dordalia.app.libraries.core.IViewBase;

public interface INewProject {
	interface IPresenter extends IPresenterBase {

		IView getView();

		void setView(IView view);

		void createProject(String title, Boolean isEncrypt);

		boolean getEncryptionStatus();

	}

	interface IView extends IViewBase {
		void onEncryptionAccept(boolean accept);

		void showToast(String message);

		void hideLoading();

		void showLoading();


		void dismissDialog();

		void srpMigrationNeeded();

		void showEncryptionToggle();

		void projectCreated();
	}
}
