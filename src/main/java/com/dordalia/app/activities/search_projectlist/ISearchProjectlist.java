/*
 * Contract between the project-list search activity and its presenter: the presenter filters by
 * title and the view shows results or opens one project.
 */
package com.dordalia.app.activities.search_projectlist;

import com.dordalia.app.libraries.core.IPresenterBase;
import com.dordalia.app.libraries.core.IViewBase;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistDataEach;

import java.util.List;

public interface ISearchProjectlist {

    interface IView extends IViewBase {
        void setList(List<ProjectlistDataEach> list);
        void openProject(String id, String title);
    }

    interface IPresenter extends IPresenterBase {
        void filter(String title);

    }
}
