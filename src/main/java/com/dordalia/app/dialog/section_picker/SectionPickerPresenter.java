/*
 * Loads the picker's sections from the local store. When a section is chosen, it sends the task's
 * new section order to the server and mirrors the change locally. Construction stores the ids,
 * builds a ProjectShowModel on the given Realm and pushes the section list into the view.
 * updateTask shows loading and enqueues the request; a successful response updates Realm and
 * dismisses the view, while an error or failure shows a toast.
 */
package com.dordalia.app.dialog.section_picker;

import com.dordalia.app.R;
import com.dordalia.app.fragments.project_show.IProjectShow;
import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.libraries.retrofit.CallbackBundle;
import com.dordalia.app.models.model.ProjectShowModel;
import com.dordalia.app.models.realm_objects.default_response.DefaultResponse;
import com.dordalia.app.models.realm_objects.project_get.ProjectData;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.retrofit.RetrofitBuilder;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import retrofit2.Call;
import retrofit2.Response;

public class SectionPickerPresenter extends Presenter implements ISectionPicker.IPresenter, IProjectShow.IModel {

    static String TAG = "ListPickerPresenter";

    private ISectionPicker.IView view;
    private Realm realm;
    private Session session;
    private Long current_time;
    private ProjectShowModel projectlist_model;

    private String project_id;
    private String list_id;
    private String task_id;
    private String sheet_id;

    /**
     * Set by the view from the chosen section's order before updateTask; used both in the request
     * and in the local update.
     */
    public int section_order;

    public SectionPickerPresenter(ISectionPicker.IView view, Realm r,
                                  String project_id,
                                  String sheet_id,
                                  String list_id,
                                  String task_id) {
        this.view = view;
        this.realm = r;
        this.current_time = System.currentTimeMillis();
        this.session = SessionHelper.getInstance(view._getContext());
        this.projectlist_model = new ProjectShowModel(this, r);
        this.project_id = project_id;
        this.sheet_id = sheet_id;
        this.list_id = list_id;
        this.task_id = task_id;
        // init runs last so every id is stored before sections are loaded; it calls back into the
        // view, which must already be able to display them.
        this.init();
    }

    public String getProjectID() {
        return this.project_id;
    }
    public String getListID() {
        return this.list_id;
    }
    public String getTaskID() {
        return this.task_id;
    }
    public String getSheetID() {
        return this.sheet_id;
    }

    @Override
    public void init() {
        // A list id selects that list's sections; otherwise sections are looked up by project id.
        if (this.list_id != null) {
            this.view.setSections(
                    this.projectlist_model.getSection(this.list_id)
            );
        } else {
            this.view.setSections(
                    this.projectlist_model.getSectionFromProjectID(this.project_id)
            );
        }
    }
    @Override
    public void setRealm(Realm r) {
        // Keeps an existing model; a new one, with no callback, is created only when none exists,
        // e.g. after onDestory.
        this.realm = r;
        if (this.projectlist_model == null) {
            this.projectlist_model = new ProjectShowModel(null, r);
        }
    }

    @Override
    public void onDestory() {
        // After this the presenter holds no view or Realm; a pending network callback sees the
        // nulls, skips the view and opens its own Realm.
        this.projectlist_model.onDestory();
        this.projectlist_model = null;
        this.view = null;
        this.realm = null;
    }

    @Override
    public void setView(ISectionPicker.IView v) {
        this.view = v;
    }

    @Override
    public void updateTask() {
        this.view.showLoading();
        // The configuration is captured now so the callback can open a Realm with the same
        // settings if the borrowed one is gone by then.
        final RealmConfiguration realmConfig = this.realm.getConfiguration();
        RetrofitBuilder.getInstance(null, this.view._getContext())
                .changeTaskOrder(
                        this.session.getApp_key(),
                        this.list_id,
                        this.section_order,
                        0,
                        this.task_id
                ).enqueue(
                new CallbackBundle<DefaultResponse>() {
                    @Override
                    public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                        if (response.isSuccessful()) {
                            // Uses the presenter's Realm if it is still open; otherwise opens one
                            // from the saved configuration and closes it after the update, so no
                            // instance leaks.
                            boolean ownRealm = realm == null || realm.isClosed();
                            Realm r = ownRealm ? Realm.getInstance(realmConfig) : realm;
                            new ProjectShowModel(null, r).taskStatusChange(section_order, list_id, task_id);
                            if (ownRealm) {
                                r.close();
                            }
                            // The view can be null if onDestory ran while the request was in
                            // flight.
                            if (view != null) {
                                view.dismissDialog();
                                view.hideLoading();
                            }
                        } else {
                            if (view != null) {
                                view.showToast(view._getContext().getResources().getString(R.string.error_occurred));
                                view.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DefaultResponse> call, Throwable t) {
                        if (view != null) {
                            view.showToast(view._getContext().getResources().getString(R.string.error_occurred));
                            view.hideLoading();
                        }
                    }
                });
    }

    @Override
    public void fetchProject(ProjectData p) {

    }

    @Override
    public ISectionPicker.IView getView() {
        return this.view;
    }
}
