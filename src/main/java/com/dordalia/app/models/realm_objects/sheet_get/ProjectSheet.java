/*
 * A Realm-persisted sheet, keyed by id, with type, title and permission strings and a list of
 * ProjectSheetTaskList objects. The only constructor starts the task list empty, so
 * getTask_lists() does not return null unless setTask_lists(null) is called.
 */
package com.dordalia.app.models.realm_objects.sheet_get;

import com.dordalia.app.libraries.realofit.annotion.Realofit;
import com.dordalia.app.models.realm_objects.task_list_get.ProjectSheetTaskList;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ProjectSheet extends RealmObject {

    @PrimaryKey
    private String id;
    private String type;
    private String title;
    private String permission;
    /**
     * The annotation gives ProjectSheetTaskList as the element class, which the erased generic
     * type cannot supply at runtime.
     */
    @Realofit(ProjectSheetTaskList.class)
    private RealmList<ProjectSheetTaskList> task_lists;

    public ProjectSheet() {
        this.task_lists = new RealmList<>();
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

    public RealmList<ProjectSheetTaskList> getTask_lists() {
        return task_lists;
    }

    /**
     * Replaces the whole list reference rather than adding to the existing one.
     */
    public void setTask_lists(RealmList<ProjectSheetTaskList> task_lists) {
        this.task_lists = task_lists;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
