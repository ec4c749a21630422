/*
 * Declares the register screen's contract: the view shows or hides loading, success and error
 * messages, and the presenter takes the token and form values and performs registration.
 */
package com.dordalia.app.activities.register;

import com.dordalia.app.libraries.core.IPresenterBase;
import com.dordalia.app.libraries.core.IViewBase;

public interface IRegister {
    interface IView extends IViewBase {

        void showLoading();
        void hideLoading();
        void accountAdded(String account);
        void showSuccessfulRegDialog();
        void showSnackbar(String message);
    }

    interface IPresenter extends IPresenterBase {
        void register(String token, String username, String password, String retype_password, String email);
    }
}
