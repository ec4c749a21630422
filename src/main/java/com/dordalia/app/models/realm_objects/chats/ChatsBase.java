/*
 * Top-level Realm record for the chat list, holding ok and status strings and a ChatsBaseData
 * payload, each with a plain getter and setter.
 */
package com.dordalia.app.models.realm_objects.chats;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ChatsBase extends RealmObject {

    @PrimaryKey
    private String PID;
    private String ok;
    private String status;
    @Realofit(ChatsBaseData.class)
    private ChatsBaseData data;

    public ChatsBase() {
        // PID is the primary key and is fixed here for every instance, so Realm keeps at most one
        // stored ChatsBase row.
        this.PID = "ChatsBase";
    }

    public String getOk() {
        return ok;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ChatsBaseData getData() {
        return data;
    }

    public void setData(ChatsBaseData data) {
        this.data = data;
    }

}
