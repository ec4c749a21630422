/*
 * Realm model for one notification, keyed by id, carrying sender, metadata, content, project and
 * task ids, a timestamp, a seen flag and a linked user; two methods alias the user accessors.
 */
package com.dordalia.app.models.realm_objects.notification;

import com.dordalia.app.libraries.realofit.annotion.Realofit;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.key_value_template.KeyValueContent;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NotificationDataList extends RealmObject {
    /**
     * Static fields, so Realm does not store them as columns.
     */
    public static String TYPE_REQUEST_ENC_KEY = "request_enc_key";
    public static String TYPE_SRP = "srp_required";

    private String by;
    @Realofit(NotificationMetaData.class)
    private NotificationMetaData by_meta_data;
    private String completeMessage;
    @Realofit(KeyValueContent.class)
    private KeyValueContent content;
    private long created_at;
    @PrimaryKey
    private String id;
    private String project_id;
    /**
     * Boxed Boolean, so it may be null as well as true or false.
     */
    private Boolean seen;
    private String task_id;
    private String type;
    @Realofit(Users.class)
    private Users user;

    // Aliases for user
    public Users getConvertedUser() {
        return this.user;
    }

    public void setConvertedUsers(Users users) {
        this.user = users;
    }

}
