/*
 * Defines the contract between the sheet picker dialog and its presenter: the view shows or hides
 * loading, shows toasts, closes itself and receives the sheets to list, while the presenter
 * exposes its view.
 */
package com.dordalia.app.dialog.sheet_picker;

import com.dordalia.app.libraries.core.IPresenterBase;
import com.dordalia.app.libraries.core.IViewBase;
import com.dordalia.app.models.realm_objects.sheet_get.ProjectSheet;

import java.util.List;

public interface ISheetPicker {
  interface IView extends IViewBase {
    void showLoading();

    void hideLoading();

    void dismissDialog();

    void showToast(String message);

    void setSheets(List<ProjectSheet> sheets_data);

    void projectCreated();
  }

  interface IPresenter extends IPresenterBase {
    IView getView();

    void setView(IView view);
  }
}
