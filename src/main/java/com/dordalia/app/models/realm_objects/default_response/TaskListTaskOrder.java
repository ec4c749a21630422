/*
 * Realm row filled by Gson. task_order arrives as a JSON array of strings, each wrapped in a
 * StringRealm by a RealofitLib adapter, so a task's position can be found with indexOf.
 */
package com.dordalia.app.models.realm_objects.default_response;

import com.dordalia.app.libraries.realofit.annotion.Realofit;
import com.dordalia.app.libraries.realofit.helper.StringRealm;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Payload of task_list_reordered: the list id and its task ids in their new order.
 */
public class TaskListTaskOrder extends RealmObject {

    private String id;
    @Realofit(StringRealm.class)
    private RealmList<StringRealm> task_order;

    public String getId() {
        return id;
    }

    public RealmList<StringRealm> getTask_order() {
        return task_order;
    }
}
