/*
 * The presenter takes the user's actions: it loads a project by id and creates, renames, deletes
 * or archives its sheets and task lists. The view shows the loading state, snackbar messages and
 * the resulting ProjectData, and can scroll to an item position.
 */
package com.dordalia.app.fragments.project_show;

import android.support.v4.app.FragmentManager;

import com.dordalia.app.libraries.core.IModelBase;
import com.dordalia.app.libraries.core.IPresenterBase;
import com.dordalia.app.libraries.core.IViewBase;
import com.dordalia.app.models.realm_objects.project_get.ProjectData;

/**
 * Contract between the project screen, its presenter and the project model. The model hands every
 * loaded or updated project to IModel.fetchProject; the pickers and task dialogs that read a
 * project implement IModel too.
 */
public interface IProjectShow {
    interface IView extends IViewBase {

        void showLoading();

        void hideLoading();

        void showSnackbar(String message);

        void hideSnackbar();

        void projectFetched(ProjectData data);

        void scrollToPosition(int item_position);

        FragmentManager getSupportFragmentManager();

        void logoutCurrentUser();

        void setProjectMemKeyForSearchActivity(String key);
    }


    interface IModel extends IModelBase {
        void fetchProject(ProjectData data);
    }


    interface IPresenter extends IPresenterBase {
        IView getView();

        /**
         * setView gives the presenter another view instance, and getView returns the one it holds
         * now.
         */
        void setView(IView view);

        void removeWebsocket();

        void getProject(String id);

        void createSheet(String name);

        void renameSheet(String id, String name);

        void deleteSheet(String id);

        void createTaskList(String title, String sheet_id);

        /**
         * Renaming a task list needs its sheet id as well, while deleting or archiving one takes
         * its id alone.
         */
        void renameTaskList(String id, String sheet_id, String new_title);

        void deleteTaskList(String id);

        void archiveTaskList(String id);

        FragmentManager getFragmentManager();

        void closeProject();
    }
}
