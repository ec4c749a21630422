/*
 * A plain holder, not stored in Realm, with two string lists and three titles. Only the titles
 * have setters, so they can be replaced in place. The lists are changed through the references the
 * getters return.
 */
package com.dordalia.app.models.realm_objects.project_attributes;

import java.util.ArrayList;

/**
 * Defaults of a new project (GET projects/new). NewProjectPresenter encrypts them in place and
 * sends them back as the "defaults" of an encrypted project, so field names are JSON keys.
 */
public class ProjectAttributesData {
    private ArrayList<String> sections;
    private ArrayList<String> colors;
    private String chat_title;
    private String sheet_title;
    private String task_list_title;

    /**
     * Returns the stored list itself, not a copy, so any edit by a caller changes what this object
     * holds and sends.
     */
    public ArrayList<String> getSections() {
        return sections;
    }

    public ArrayList<String> getColors() {
        return colors;
    }

    public String getChat_title() {
        return chat_title;
    }

    public void setChat_title(String chat_title) {
        this.chat_title = chat_title;
    }

    public String getSheet_title() {
        return sheet_title;
    }

    public void setSheet_title(String sheet_title) {
        this.sheet_title = sheet_title;
    }

    public String getTask_list_title() {
        return task_list_title;
    }

    public void setTask_list_title(String task_list_title) {
        this.task_list_title = task_list_title;
    }
}
