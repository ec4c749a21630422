/*
 * Read-only holder that Gson fills from the JSON keys id, title, sheet_id and task_list_id. A
 * field absent from a payload stays null.
 */
package com.dordalia.app.models.realm_objects.default_response;

import io.realm.RealmObject;

/**
 * Data of a DefaultResponse, and the payload of most websocket events: the id of the changed
 * sheet, list or task, with its title and the sheet or list it belongs to.
 */
public class DefaultResponseData extends RealmObject {

    private String id;
    private String title;
    private String sheet_id;
    private String task_list_id;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSheet_id() {
        return sheet_id;
    }

    public String getTask_list_id() {
        return task_list_id;
    }
}
