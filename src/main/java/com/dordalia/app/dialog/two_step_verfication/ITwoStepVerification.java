/*
 * Defines the two-step login dialog's view and presenter, plus a callback that receives the login
 * token once a code is accepted. The presenter sends SMS codes and submits the entered code, while
 * the view shows progress, counts down resends and tracks token updates.
 */
package com.dordalia.app.dialog.two_step_verfication;

import com.dordalia.app.libraries.core.IPresenterBase;
import com.dordalia.app.libraries.core.IViewBase;

public interface ITwoStepVerification {
    interface IView extends IViewBase {
        void showLoading();
        void hideLoading();
        void dismissDialog();
        void showToast(String msg);
        void resendSMS(Long time);
        void updateLoginToken(String login_token);
        void loginSuccessfully(String login_token);
        void projectCreated();
    }

    interface IPresenter extends IPresenterBase {
        void setView(IView view);
        ITwoStepVerification.IView getView();
        void sendSms(String login_token);
        void loginWithCode(String code,String subdomain,boolean from_session);

    }

    interface Callback {
        void loginSuccessfully(String login_token);
    }
}
