/*
 * Declares the add-account contract. The view shows progress, messages, two-step verification and
 * success. The presenter starts a login with an optional subdomain and can be given or asked for
 * its view. IModel adds no members to its base.
 */
package com.dordalia.app.activities.add_account;

import com.dordalia.app.libraries.core.IModelBase;
import com.dordalia.app.libraries.core.IPresenterBase;
import com.dordalia.app.libraries.core.IViewBase;

public interface IAddAccount {
    interface IView extends IViewBase {
        void showLoading();

        void hideLoading();

        void showSnackbar(String message);

        void hideSnackbar();

        void accountAdded(String username);

        void showTwoStepVerfication(String login_token, Boolean google_authenticator, Boolean sms_authenticator, String sub_domain, boolean from_session);
    }

    interface IPresenter extends IPresenterBase {

        void login(String username_or_email, String password, String sub_domain);

        void setView(IView view);

        IView getView();
    }

    interface IModel extends IModelBase {

    }
}
