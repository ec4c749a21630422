/*
 * Declares the contracts between the project list screen's view, model and presenter. The
 * presenter loads the project list, opens a project and accepts or rejects pending projects, and
 * reports back through the view. The view takes whole-list or single-index updates, toggles a
 * loading indicator and shows status snackbars. The model receives fetched ProjectlistData.
 * getView and setView let a host reattach a new view to a presenter that already exists.
 */
package com.dordalia.app.fragments.projectlist;

import com.dordalia.app.adapters.projectlist_adapter.IProjectlistAdapter;
import com.dordalia.app.libraries.core.IModelBase;
import com.dordalia.app.libraries.core.IPresenterBase;
import com.dordalia.app.libraries.core.IViewBase;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistData;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistDataEach;

import io.realm.RealmList;

public interface IProjectlist {
    interface IView extends IViewBase {

        void addAllProjects(RealmList<ProjectlistDataEach> myArray);

        /**
         * Both add and remove hand over the full updated list together with the affected position,
         * so the view can swap its data in one step.
         */
        void addProject(RealmList<ProjectlistDataEach> myArray, int index);

        void removeProject(RealmList<ProjectlistDataEach> myArray, int index);

        void showSnackbar(String message);

        void showLoading();

        void hideLoading();

        void hideSnackbar();

        void showGetPasswordDialog();


        void showSRPMigration();

        void showEncNeeded();

        void logoutCurrentUser();

        void openProject(String projectId, String title);

        void updateProject(int projectPosition);
    }


    interface IModel extends IModelBase {
        void fetchAll(ProjectlistData projectlistData);
    }


    interface IPresenter extends IPresenterBase {
        IView getView();

        void getAllProjectlist();

        void openProject(String id_item, String name);

        void rejectPenddingProject(String objectId, IProjectlistAdapter adapter);

        void acceptPenddingProject(String objectId, IProjectlistAdapter adapter);

        void setView(IView view);

    }
}
