/*
 * Realm model for one typed value, optionally linked to a KeyValueContentIds pair of project and
 * task ids; Lombok generates the accessors.
 */
package com.dordalia.app.models.realm_objects.key_value_template;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class KeyValueContentKeys extends RealmObject {

    private String type;
    @Realofit(KeyValueContentIds.class)
    private KeyValueContentIds ids;
    private String value;

        public KeyValueContentKeys() {
    }

    /**
     * Leaves ids null; use the three-argument form to link them.
     */
    public KeyValueContentKeys(String type, String value){
        this.type = type;
        this.value = value;
    }

    public KeyValueContentKeys(String type,KeyValueContentIds ids, String value){
        this.type = type;
        this.value = value;
        this.ids = ids;
    }

}
