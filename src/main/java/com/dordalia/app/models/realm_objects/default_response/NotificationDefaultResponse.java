/*
 * Realm row whose data is parsed as a JSON array of NotificationDefaultResponseData by the factory
 * its @Realofit mark registers. JSON null gives a null list; an empty array gives an empty list.
 */
package com.dordalia.app.models.realm_objects.default_response;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Reply of marking a task's notifications seen: one entry per notification that was marked.
 */
public class NotificationDefaultResponse extends RealmObject {

    private String ok;
    private String status;
    @Realofit(NotificationDefaultResponseData.class)
    private RealmList<NotificationDefaultResponseData> data;

    public RealmList<NotificationDefaultResponseData> getData() {
        return data;
    }
}
