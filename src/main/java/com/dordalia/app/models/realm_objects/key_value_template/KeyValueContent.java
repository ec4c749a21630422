/*
 * Realm model holding a message, digest, content string and a list of KeyValueContentKeys entries;
 * Lombok generates the accessors.
 */
package com.dordalia.app.models.realm_objects.key_value_template;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmList;
import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class KeyValueContent extends RealmObject {

    @Realofit(KeyValueContentKeys.class)
    private RealmList<KeyValueContentKeys> keys;
    private String message;
    private String digest;
    private String content;


    public KeyValueContent() {
    }

    /**
     * Leaves content null; it must be set afterwards through the generated setter.
     */
    public KeyValueContent(RealmList<KeyValueContentKeys> keys, String message, String digest){
        this.keys = keys;
        this.message = message;
        this.digest =digest;
    }

}
