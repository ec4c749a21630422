/*
 * Realm model wrapping an ok string, a status and one NotificationData under a fixed primary key.
 */
package com.dordalia.app.models.realm_objects.notification;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Notification extends RealmObject {

    private String ok;
    private String status;
    @Realofit(NotificationData.class)
    private NotificationData data;
    /**
     * Both constructors set pid to the same constant, so every Notification shares one primary key
     * value.
     */
    @PrimaryKey
    private String pid;

    public Notification(){
        this.pid="ProjectListData";
    }

    public Notification(String ok, String status, NotificationData data){
        this.pid="ProjectListData";
        this.ok = ok;
        this.status = status;
        this.data = data;
    }

}
