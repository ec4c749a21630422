/*
 * Declares the contract between the tag picker dialog and its presenter: the view shows or hides
 * loading, shows toasts, dismisses itself and receives the tag list, while the presenter's view
 * can be swapped or read.
 */
package com.dordalia.app.dialog.tags_picker;

import com.dordalia.app.libraries.core.IPresenterBase;
import com.dordalia.app.libraries.core.IViewBase;
import com.dordalia.app.libraries.realofit.helper.StringRealm;

import java.util.List;

public interface ITagsPicker {
    interface IView extends IViewBase {
        void showLoading();
        void hideLoading();
        void dismissDialog();
        void showToast(String msg);
        void setTags(List<StringRealm> tags);
        void projectCreated();

    }

    interface IPresenter extends IPresenterBase {
        void setView(IView view);
        ITagsPicker.IView getView();
    }
}
