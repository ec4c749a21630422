/*
 * Decides which of a project's sheets the picker may offer and hands them to the view. When told
 * to load the project, it fetches it over Retrofit and passes the response data to the
 * ProjectShowModel; fetchProject then hides the loading dialog and reads the sheets. Otherwise it
 * reads the stored sheets at once. A sheet is offered only if the user can edit it or at least one
 * of its task lists. onDestory clears the view, so network callbacks that arrive later return
 * early.
 */
package com.dordalia.app.dialog.sheet_picker;

import android.os.Handler;

import com.dordalia.app.R;
import com.dordalia.app.fragments.project_show.IProjectShow;
import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.libraries.retrofit.CallbackBundle;
import com.dordalia.app.models.model.ProjectShowModel;
import com.dordalia.app.models.realm_objects.project_get.Project;
import com.dordalia.app.models.realm_objects.project_get.ProjectData;
import com.dordalia.app.models.realm_objects.sheet_get.ProjectSheet;
import com.dordalia.app.models.realm_objects.task_list_get.ProjectSheetTaskList;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.retrofit.RetrofitBuilder;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SheetPickerPresenter extends Presenter implements IProjectShow.IModel, ISheetPicker.IPresenter {

  static String TAG = "SheetPickerPresenter";

  private ISheetPicker.IView view;

  private Long current_time;
  private Session session;
  private Realm realm;
  private ProjectShowModel projectlist_model;
  private Call<Project> get_project;
  private String project_id;
  private Boolean load_project = false;
  private final String task_id;

  public SheetPickerPresenter(ISheetPicker.IView view, Realm realm, Boolean get_project, String project_id, String task_id) {
    this.view = view;
    this.realm = realm;
    current_time = System.currentTimeMillis();
    session = SessionHelper.getInstance(view._getContext());
    // The model is given this presenter as its IModel, which lets it call fetchProject back.
    projectlist_model = new ProjectShowModel(this, realm);
    this.project_id = project_id;
    this.task_id = task_id;
    // When get_project is true, the project is fetched first; otherwise the sheets already stored locally
    // are used.
    load_project = get_project;
    init();
  }

  public String getProjectID() {
    return project_id;
  }

  public String getTaskID() {
    return task_id;
  }

  @Override
  public void init() {

    if (load_project) {

      // Handler() binds to the calling thread's Looper, so the constructor must run on a thread
      // that has one, such as the UI thread where the fragment creates it.
      Handler loading_handler = new Handler();
      Runnable show_loading = new Runnable() {
        @Override
        public void run() {
          if (view != null) view.showLoading();
        }
      };
      // The spinner appears only if no reply has arrived within 300 ms; each callback removes the
      // pending runnable, so a reply after 100 ms shows nothing.
      loading_handler.postDelayed(show_loading, 300);
      get_project = RetrofitBuilder
        .getInstance(Project.class, view._getContext())
        .getProject(session.getApp_key(), project_id);
      get_project.enqueue(new CallbackBundle<Project>() {
        @Override
        public void onResponse(Call<Project> call, Response<Project> response) {
          loading_handler.removeCallbacks(show_loading);
          // Once onDestory has run, view is null and late responses are dropped.
          if (view == null) return;
          if (response.isSuccessful()) {
            // On success the loading dialog stays up here; hiding it and listing the sheets are
            // left to fetchProject.
            projectlist_model.getProject(response.body().getData(), project_id);
          } else {
            view.hideLoading();
            view.showToast(view._getContext().getResources().getString(R.string.error_occurred));
          }
        }

        @Override
        public void onFailure(Call<Project> call, Throwable t) {
          loading_handler.removeCallbacks(show_loading);
          if (view == null) return;
          view.hideLoading();
          view.showToast(view._getContext().getResources().getString(R.string.error_occurred));
        }
      });

    } else {
      handleSheets();
    }
  }

  private void handleSheets() {
    List<ProjectSheet> project_sheets = projectlist_model.getSheets(project_id);
    List<ProjectSheet> sheets = new ArrayList<>();
    if(project_sheets != null) {
      for(ProjectSheet sheet : project_sheets) {
        // For example, a sheet with permission "view" whose task lists are "view" and "edit" is
        // kept through the inner loop, while one with only "view" lists, or with no lists, is
        // dropped.
        if(sheet.getPermission().equals("edit")) {
          sheets.add(sheet);
        } else {
          Boolean success = false;
          for(ProjectSheetTaskList task_list : sheet.getTask_lists()) {
            if(task_list.getPermission().equals("edit")) {
              success = true;
              break;
            }
          }
          if(success) sheets.add(sheet);
        }
      }
    }
    // Always reached, so a project with no stored sheets, or with every sheet filtered out, still
    // gives the view an empty list.
    view.setSheets(sheets);
  }

  @Override
  public void setRealm(Realm realm) {
    this.realm = realm;
    // A model is built only when none exists, and that one has no IModel to call back.
    if (projectlist_model == null) {
      projectlist_model = new ProjectShowModel(null, realm);
    }
  }

  @Override
  public void onDestory() {
    // Tears down the model, then drops the model, view and realm references; the fragment closes
    // the Realm itself after this returns.
    projectlist_model.onDestory();
    projectlist_model = null;
    view = null;
    realm = null;
  }

  @Override
  public void setView(ISheetPicker.IView view) {
    this.view = view;
  }

  @Override
  public ISheetPicker.IView getView() {
    return view;
  }

  @Override
  public void fetchProject(ProjectData project) {
    // Hides the dialog that the delayed runnable in init may have shown, then reads the project's
    // sheets through the model as the non-loading path does.
    if (view != null) view.hideLoading();
    handleSheets();
  }
}
