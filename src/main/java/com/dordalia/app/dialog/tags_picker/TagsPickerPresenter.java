/*
 * Loads a project's tags through a ProjectShowModel backed by the caller's Realm and pushes them
 * to the tag picker view while it is being constructed. It keeps references to the view, the Realm
 * and the model until onDestory drops them.
 */
package com.dordalia.app.dialog.tags_picker;

import com.dordalia.app.fragments.project_show.IProjectShow;
import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.models.model.ProjectShowModel;
import com.dordalia.app.models.realm_objects.project_get.ProjectData;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;

import io.realm.Realm;

public class TagsPickerPresenter extends Presenter implements ITagsPicker.IPresenter, IProjectShow.IModel {
    static String TAG = "ListPickerPresenter";
    private ITagsPicker.IView view;
    private Realm realm;
    private Session session;
    private ProjectShowModel projectlist_model;

    private String sheet_id;
    private String project_id;

    private Long current_time;


    public TagsPickerPresenter(ITagsPicker.IView view,Realm realm,String project_id) {
        this.view = view;
        this.realm = realm;
        this.current_time = System.currentTimeMillis();
        // The view must already return a context here, because the session lookup uses it.
        this.session = SessionHelper.getInstance(this.view._getContext());

        projectlist_model = new ProjectShowModel(this, this.realm);


        // project_id is stored before init(), which reads it to fetch the tags.
        this.project_id = project_id;
        init();
    }

    public String getProjectID() {
        return this.project_id;
    }
    private String task_id;

    public String getTaskID() {
        return this.task_id;
    }


    @Override
    public void init() {
       view.setTags(projectlist_model.getTags(project_id));

    }

    @Override
    public void setRealm(Realm realm) {
        // A model is built only when none exists, which after construction happens only once
        // onDestory has cleared it; a model built here gets no callback.
        this.realm = realm;
        if (projectlist_model != null) {
            return;
        }
        projectlist_model = new ProjectShowModel(null, this.realm);

    }


    @Override
    public void onDestory() {
        projectlist_model.onDestory();
        projectlist_model = null;
        // After this call init would fail, since view and model are null.
        view = null;
        realm = null;

    }

    @Override
    public void setView(ITagsPicker.IView view) {
        this.view = view;
    }

    @Override
    public ITagsPicker.IView getView() {
        return this.view;
    }

    public String getSheetID() {
        return this.sheet_id;
    }



    @Override
    public void fetchProject(ProjectData projectData) {

    }
}
