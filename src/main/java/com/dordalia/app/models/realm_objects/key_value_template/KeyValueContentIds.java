/*
 * Realm model pairing a project id with a task id, embedded by KeyValueContentKeys; Lombok
 * generates the getters and setters.
 */
package com.dordalia.app.models.realm_objects.key_value_template;

import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class KeyValueContentIds extends RealmObject {

    private String project_id;
    private String task_id;


    public KeyValueContentIds() {
    }

    public KeyValueContentIds(String project_id, String task_id){
        this.project_id = project_id;
        this.task_id = task_id;
    }

}
