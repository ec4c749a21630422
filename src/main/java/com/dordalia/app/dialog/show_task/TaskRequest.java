/*
 * A mutable holder for a task update. Callers fill in only the fields they mean to change before
 * it is sent as the request body.
 */
package com.dordalia.app.dialog.show_task;

import java.util.List;

/**
 * JSON body of a task update. Only the fields that are set are sent: null leaves a field as it
 * is. deadline is in seconds ("0" clears it), color_label an index, and a list holding one empty
 * string clears tags or assigned_to.
 */
public class TaskRequest {
    public String title;
    public String description;
    public String color_label;
    public String deadline;
    public List<String> tags;
    public List<String> assigned_to;

    public TaskRequest() {
    }

    /**
     * Only tags has a setter. The other fields are assigned directly.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
