/*
 * Realm model for one named, ordered section of a task list, holding the tasks that belong to it.
 * It has no primary key, so each instance is stored as a separate row owned by whatever links to
 * it.
 */
package com.dordalia.app.models.realm_objects.project_get;

import com.dordalia.app.libraries.realofit.annotion.Realofit;
import com.dordalia.app.models.realm_objects.task_get.ProjectSheetTaskListSectionTasks;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ProjectSheetTaskListSections extends RealmObject {
    private String name ;
    /**
     * The order is a String, so sorting it as text puts "10" before "2"; numeric ordering needs
     * parsing first.
     */
    private String order ;

    /**
     * The task elements come from the task_get package, ProjectSheetTaskListSectionTasks.
     */
    @Realofit(ProjectSheetTaskListSectionTasks.class)
    private RealmList<ProjectSheetTaskListSectionTasks> tasks;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public RealmList<ProjectSheetTaskListSectionTasks> getTasks() {
        return tasks;
    }

    public void setTasks(RealmList<ProjectSheetTaskListSectionTasks> tasks) {
        this.tasks = tasks;
    }
}
