/*
 * Declares the contract for searching one project's tasks. The presenter filters the tasks and
 * sends back the matching tasks, the project title, users, sections and tags through the view's
 * setters.
 */
package com.dordalia.app.activities.search_project;

import com.dordalia.app.libraries.core.IPresenterBase;
import com.dordalia.app.libraries.core.IViewBase;
import com.dordalia.app.libraries.realofit.helper.StringRealm;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.project_get.ProjectSheetTaskListSections;
import com.dordalia.app.models.realm_objects.task_get.ProjectSheetTaskListSectionTasks;

import java.util.List;

public interface ISearchProject {
    interface IView extends IViewBase {
        void setList(List<ProjectSheetTaskListSectionTasks> data);
        void setProjectTitle(String title);
        void setUsers(List<Users> all_users);
        void setSections(List<ProjectSheetTaskListSections> data);
        void setTags(List<StringRealm> tags);
    }
    interface IPresenter extends IPresenterBase {
        /**
         * Runs a live search on the given text; the activity calls it only when the search field
         * is not empty.
         */
        void filter(String filter);
        String getProjectID();
    }
}
