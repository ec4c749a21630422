/*
 * Realm wrapper holding a single Attachment in data, annotated @Realofit with Attachment as its
 * class; it declares no primary key.
 */
package com.dordalia.app.models.realm_objects.attachments;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;

public class AttachmentBase extends RealmObject {

    @Realofit(Attachment.class)
    private Attachment data;

    public AttachmentBase() {

    }

    public Attachment getData() {
        return data;
    }

    public void setData(Attachment data) {
        this.data = data;
    }
}
