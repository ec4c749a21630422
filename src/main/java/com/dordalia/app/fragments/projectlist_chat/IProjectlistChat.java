/*
 * Contract for the chat project list: the presenter is asked for the projects, and the view
 * receives them as a RealmList.
 */
package com.dordalia.app.fragments.projectlist_chat;

import com.dordalia.app.libraries.core.IPresenterBase;
import com.dordalia.app.libraries.core.IViewBase;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistDataEach;

import io.realm.RealmList;

public interface IProjectlistChat {


    interface IView extends IViewBase {
        void showProjectList(RealmList<ProjectlistDataEach> all);
    }


    interface IPresenter extends IPresenterBase {
        void getProjectList();
    }
}
