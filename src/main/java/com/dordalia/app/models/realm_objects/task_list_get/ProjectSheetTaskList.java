package com.dordalia.app.models.realm_objects.task_list_get;

import com.dordalia.app.libraries.realofit.annotion.Realofit;
import com.dordalia.app.libraries.realofit.helper.StringRealm;
import com.dordalia.app.models.realm_objects.project_get.ProjectSheetTaskListSections;
import com.dordalia.app.models.realm_objects.task_get.ProjectSheetTaskListSectionTasks;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * This class is used to save all data to realm
 * also work as to get data from realm
 * implements real object, so we can use realm easily
 */

public class ProjectSheetTaskList extends RealmObject{

    /**
     * Realm keeps one stored row per id.
     */
    @PrimaryKey
    private String id;
    private String type;
    private String title;
    private boolean archived;
    private String sheet_id;
    private String tasklist_id;

    @Realofit(ProjectSheetTaskListSections.class)
    private RealmList<ProjectSheetTaskListSections> sections;

    private String permission;

    @Realofit(StringRealm.class)
    private RealmList<StringRealm> task_order;

    @Realofit(ProjectSheetTaskListSectionTasks.class)
    private RealmList<ProjectSheetTaskListSectionTasks> converted_tasks;

    /**
     * Only converted_tasks starts as an empty list; sections and task_order stay null until their
     * setters are called.
     */
    public ProjectSheetTaskList() {
        // initial value

        this.converted_tasks = new RealmList<>();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public String getSheet_id() {
        return sheet_id;
    }

    public void setSheet_id(String sheet_id) {
        this.sheet_id = sheet_id;
    }

    public String getTasklist_id() {
        return tasklist_id;
    }

    public void setTasklist_id(String tasklist_id) {
        this.tasklist_id = tasklist_id;
    }

    public RealmList<ProjectSheetTaskListSections> getSections() {
        return sections;
    }

    public void setSections(RealmList<ProjectSheetTaskListSections> sections) {
        this.sections = sections;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public RealmList<StringRealm> getTask_order() {
        return task_order;
    }

    public void setTask_order(RealmList<StringRealm> task_order) {
        this.task_order = task_order;
    }

    public RealmList<ProjectSheetTaskListSectionTasks> getConverted_tasks() {
        return converted_tasks;
    }

    public void setConverted_tasks(RealmList<ProjectSheetTaskListSectionTasks> converted_tasks) {
        this.converted_tasks = converted_tasks;
    }

    /**
     * Only converted_tasks, task_order and title feed the hash; id, type, sections and the other
     * fields are left out. A null task_order or title counts as 0; converted_tasks is dereferenced,
     * so it must be non-null before hashing, and the constructor sets it.
     */
    @Override
    public int hashCode() {
        // With all three parts hashing to 0, the result is 17 * 37 * 37 * 37 = 861101. Step order
        // matters: swapping two lines gives a different value.
        int result = 17;
        result = 37 * result + converted_tasks.hashCode();
        result = 37 * result + (task_order != null ? task_order.hashCode() : 0);
        result = 37 * result + (this.title != null ? this.title.hashCode() : 0);
        return result;
    }
}
