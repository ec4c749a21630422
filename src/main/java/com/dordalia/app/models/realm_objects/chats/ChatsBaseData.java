/*
 * Realm payload holding a RealmList of ChatsBaseDataChat entries and a RealmList of Users, both
 * annotated @Realofit with their element class.
 */
package com.dordalia.app.models.realm_objects.chats;

import com.dordalia.app.libraries.realofit.annotion.Realofit;
import com.dordalia.app.models.realm_objects.global.Users;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ChatsBaseData extends RealmObject {

    @PrimaryKey
    private String PID;
    @Realofit(ChatsBaseDataChat.class)
    private RealmList<ChatsBaseDataChat> chats;
    @Realofit(Users.class)
    private RealmList<Users> users;

    public ChatsBaseData() {
        // The constant primary key means only one ChatsBaseData row can be stored. Neither list is
        // created here, so getChats and getUsers return null until set.
        this.PID = "ChatsBaseData";
    }

    public RealmList<Users> getUsers() {
        return users;
    }

    public void setUsers(RealmList<Users> users) {
        this.users = users;
    }

    public RealmList<ChatsBaseDataChat> getChats() {
        return chats;
    }

    public void setChats(RealmList<ChatsBaseDataChat> chats) {
        this.chats = chats;
    }
}
