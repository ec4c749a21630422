/*
 * Presenter for project-list search. It builds a ProjectlistModel with itself as the
 * IProjectlist.IModel callback and the Realm the activity owns. filter asks the model for projects
 * matching a title for the session user and passes the result, possibly null, straight to the
 * view. openProject forwards to the view only when both id and title are present. The lifecycle
 * and model callbacks have empty bodies.
 */
package com.dordalia.app.activities.search_projectlist;

import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.dordalia.app.fragments.projectlist.IProjectlist;
import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.models.model.ProjectlistModel;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistData;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;

import io.realm.Realm;

public class SearchProjectlistPresenter extends Presenter implements
        IProjectlist.IModel , ISearchProjectlist.IPresenter, GoogleApiClient.OnConnectionFailedListener {

    ISearchProjectlist.IView view;
    ProjectlistModel projectlist_model;
    Session session ;

    Realm realm;


    public SearchProjectlistPresenter(ISearchProjectlist.IView view, Realm realm) {
        this.view = view;
        this.realm = realm;
        session = SessionHelper.getInstance(view._getContext());
        projectlist_model = new ProjectlistModel(this, realm);
    }

    @Override
    public void init() {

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

    @Override
    public void fetchAll(ProjectlistData projectlist) {

    }

    @Override
    public void filter(String title) {
        // session is fixed at construction, so the user id is read from the session on each call.
        view.setList(projectlist_model.filter(session.getUser_id(), title));
    }

    public void openProject(String id , String title) {
        // A null id or title throws instead of opening an empty project screen.
        if(id!=null && title!=null)
        view.openProject(id,title);
        else
            throw new NullPointerException("id or title can't be null !");

    }


}
