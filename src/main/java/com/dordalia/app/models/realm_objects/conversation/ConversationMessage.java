/*
 * Realm row for one message; Gson fills user and text from the reply, and the linked user is
 * attached later.
 */
package com.dordalia.app.models.realm_objects.conversation;

import com.dordalia.app.models.realm_objects.global.Users;

import io.realm.RealmObject;

/**
 * One chat message: the sender's user id and the text. converted_user is not sent;
 * ConversationModel links the stored Users row with that id.
 */
public class ConversationMessage extends RealmObject {

    private String user;
    private String text;
    /**
     * A Realm link to a Users row; it stays null after parsing until setConverted_user is called.
     */
    private Users converted_user;

    public String getUser() {
        return user;
    }

    public String getText() {
        return text;
    }

    public Users getConverted_user() {
        return converted_user;
    }

    public void setConverted_user(Users converted_user) {
        this.converted_user = converted_user;
    }
}
