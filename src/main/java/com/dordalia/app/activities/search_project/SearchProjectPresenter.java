/*
 * Backs a search screen inside one project. The constructor asks ProjectShowModel to load the
 * project by id and pushes that project's sections to the view. fetchProject is the
 * IProjectShow.IModel callback that receives a loaded ProjectData and fills the view's users,
 * title and tags. filter searches by title for the session user, while searchWithInnerData reads
 * the public criteria fields, which a caller sets first. Several interface callbacks have empty
 * bodies.
 */
package com.dordalia.app.activities.search_project;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.dordalia.app.fragments.project_show.IProjectShow;
import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.models.model.ProjectShowModel;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.project_get.ProjectData;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;

import io.realm.Realm;

import java.util.List;

public class SearchProjectPresenter  extends Presenter implements IProjectShow.IModel,ISearchProject.IPresenter, GoogleApiClient.OnConnectionFailedListener {

    ISearchProject.IView view;
    Session session ;
    Realm realm;

    ProjectShowModel projectshow_model;
    private String project_id;

    public List<Users> users;
    public String title ;
    /**
     * Search criteria read by searchWithInnerData. users, title and tag start null like the
     * others, so each must be assigned before a search, or null goes to the model.
     */
    public String section_w = null ;
    public String tag ;
    public Long date_from = null ;
    public Long date_to = null;

    public SearchProjectPresenter(ISearchProject.IView view,
                                  Realm realm, String project_id) {

        this.view = view;
        this.realm = realm;
        this.project_id = project_id;

        session = SessionHelper.getInstance(view._getContext());
        projectshow_model = new ProjectShowModel(this, realm);

        // init runs inside the constructor, so loading starts as soon as the presenter exists.
        // This is why the view must already supply a context at construction.
        init();
    }


    @Override
    public void init() {
        projectshow_model.getProject(project_id);
        if (view != null) {
            view.setSections(projectshow_model.getSectionFromProjectID(project_id));
        }
    }

   @Override
    public void filter(String title) {

      // Unlike init and fetchProject, this does not check view for null.
      view.setList(projectshow_model.filter(session.getUser_id(),title,project_id));
    }


    @Override
    public String getProjectID() {
        return project_id;
    }

    @Override
    public void fetchProject(ProjectData project) {
        if(view!=null){
            // subList(0, size) spans the whole list. For 3 users it covers indices 0 to 2.
            view.setUsers(project.getUsers_temp().
                    subList(0,project.getUsers_temp().size()));
            view.setProjectTitle(project.getTitle());
            view.setTags(project.getTags());
        }

    }


    public void searchWithInnerData() {
        view.setList(
                projectshow_model.filter(project_id,title,
                        users,section_w,tag,date_from,date_to)
        );
    }

    @Override
    public void setRealm(Realm realm) {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    public FragmentManager getFragmentManager() {
        // The cast only holds when the view's activity is a SearchProject; any other host throws
        // ClassCastException.
        return ((SearchProject) this.view._getActivity()).getSupportFragmentManager();
    }

}
