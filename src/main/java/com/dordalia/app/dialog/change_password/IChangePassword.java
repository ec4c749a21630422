/*
 * Defines the contract between the change-password dialog and its presenter: the presenter
 * receives the view through setView and drives its loading, error, success and
 * notification-refresh calls.
 */
package com.dordalia.app.dialog.change_password;

import com.dordalia.app.libraries.core.IPresenterBase;
import com.dordalia.app.libraries.core.IViewBase;

public interface IChangePassword {
    interface IPresenter extends IPresenterBase {
        void setView(IView view);
    }

    interface IView extends IViewBase {
        void showSucsessToast();

        void showError(String tr);

        void showLoading();

        void hideLoading();

        void refreshNotifications();
    }
}
