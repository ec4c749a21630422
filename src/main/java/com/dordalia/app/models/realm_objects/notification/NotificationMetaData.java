/*
 * Realm model holding public and project key strings, with Lombok-generated accessors.
 */
package com.dordalia.app.models.realm_objects.notification;

import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NotificationMetaData extends RealmObject {

    private String public_key;
    private String project_key;

}
