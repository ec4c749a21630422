/*
 * Realm model for notification state: unseen counts, NotificationDataList entries and membership
 * key entries under a fixed primary key.
 */
package com.dordalia.app.models.realm_objects.notification;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NotificationData extends RealmObject {

    /**
     * Both constructors set this to the same constant, so every instance shares one primary key
     * value.
     */
    @PrimaryKey
    private String user_id;
    private int total_unseen;
    private int unseen_count;
    @Realofit(NotificationDataList.class)
    private RealmList<NotificationDataList> notifications;
    private String pid;
    @Realofit(MembershipEncKeys.class)
    private RealmList<MembershipEncKeys> membership_enc_keys;

    public NotificationData(){
        this.user_id="id";
        this.pid="NotificationData";
    }

    /**
     * Leaves unseen_count and membership_enc_keys at their defaults, zero and null.
     */
    public NotificationData(int total_unseen, RealmList<NotificationDataList> notifications){
        this.user_id="id";
        this.pid="NotificationData";
        this.total_unseen = total_unseen;
        this.notifications = notifications;
    }

}
