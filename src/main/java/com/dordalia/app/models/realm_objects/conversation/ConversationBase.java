/*
 * Realm row for a chat's messages. Gson fills ok, status and data from the reply. data is read
 * through the ConversationMessage list adapter that the @Realofit mark registers.
 */
package com.dordalia.app.models.realm_objects.conversation;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Reply of one chat's messages. The reply carries no id: ConversationModel sets the chat id
 * before storing, so a reload replaces the stored conversation.
 */
public class ConversationBase extends RealmObject {

    /**
     * Primary key; it stays null after parsing, so setId must run before the row is stored.
     */
    @PrimaryKey
    private String id;
    private String ok;
    private String status;
    @Realofit(ConversationMessage.class)
    private RealmList<ConversationMessage> data;

    public void setId(String id) {
        this.id = id;
    }

    public RealmList<ConversationMessage> getData() {
        return data;
    }
}
