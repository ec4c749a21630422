/*
 * Reads the session user's projects from the local Realm through ProjectlistModel and gives them
 * straight to the view, with no network request. It implements IProjectlist.IModel so the model
 * can take it as its callback. Its setRealm, onDestory, fetchAll and init do nothing, so model
 * callbacks do not update the view.
 */
package com.dordalia.app.fragments.projectlist_chat;

import com.dordalia.app.fragments.projectlist.IProjectlist;
import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.models.model.ProjectlistModel;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistData;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;

import io.realm.Realm;

public class ProjectlistChatPresenter extends Presenter
    implements IProjectlistChat.IPresenter, IProjectlist.IModel {


    ProjectlistModel model;
    IProjectlistChat.IView view;
    Realm realm;
    Session session;


    public ProjectlistChatPresenter(IProjectlistChat.IView view, Realm realm) {
        this.realm = realm;
        this.view = view;
        // The model is built with the Realm owned by the fragment, which also closes it.
        this.model = new ProjectlistModel(this, realm);
        session = SessionHelper.getInstance(view._getContext());
    }


    @Override
    public void setRealm(Realm realm) {

    }

    @Override
    public void onDestory() {

    }



    // callback of the model after saving or updating projects
    @Override
    public void fetchAll(ProjectlistData projectlistData) {
        // nothing
    }

    @Override
    public void init() {
        // nothing
    }



    @Override
    public void getProjectList() {
        // Whatever getAll returns, including null or an empty list, reaches the view unchanged.
        view.showProjectList(model.getAll(session.getUser_id()));
    }
}
