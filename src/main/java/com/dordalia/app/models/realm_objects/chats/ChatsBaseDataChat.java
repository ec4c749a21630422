/*
 * Realm record for one chat entry, keyed by id, with its title, member ids, last-message text and
 * time, unseen count, mention flag, and project id and title. Member ids arrive as a RealmList of
 * StringRealm under @Realofit. users_converted is a separate Users list without that annotation
 * and starts empty in the constructor. All other members are plain getters and setters.
 */
package com.dordalia.app.models.realm_objects.chats;

import com.dordalia.app.libraries.realofit.annotion.Realofit;
import com.dordalia.app.libraries.realofit.helper.StringRealm;
import com.dordalia.app.models.realm_objects.global.Users;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ChatsBaseDataChat extends RealmObject {

    @PrimaryKey
    private String id;
    private String title;
    @Realofit(StringRealm.class)
    private RealmList<StringRealm> user_ids;
    private RealmList<Users> users_converted;
    private String last_message_text;
    /**
     * Stored as text; this class never parses it into a time value.
     */
    private String last_message_time;
    /**
     * Unseen count, which defaults to 0 when never set.
     */
    private int not_seen;
    /**
     * This boxed Boolean is null until set, so unboxing it without a check can throw.
     */
    private Boolean has_mention;
    private String project_id;
    private String project_title;

    public ChatsBaseDataChat() {
        // An empty unmanaged list lets code add Users straight away through getUsers_converted
        // without a null check.
        this.users_converted = new RealmList<>();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public RealmList<StringRealm> getUser_ids() {
        return user_ids;
    }

    public void setUser_ids(RealmList<StringRealm> user_ids) {
        this.user_ids = user_ids;
    }

    public String getLast_message_text() {
        return last_message_text;
    }

    public void setLast_message_text(String last_message_text) {
        this.last_message_text = last_message_text;
    }

    public String getLast_message_time() {
        return last_message_time;
    }

    public void setLast_message_time(String last_message_time) {
        this.last_message_time = last_message_time;
    }

    public int getNot_seen() {
        return not_seen;
    }

    public void setNot_seen(int not_seen) {
        this.not_seen = not_seen;
    }

    public Boolean getHas_mention() {
        return has_mention;
    }

    public void setHas_mention(Boolean has_mention) {
        this.has_mention = has_mention;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getProject_title() {
        return project_title;
    }

    public void setProject_title(String project_title) {
        this.project_title = project_title;
    }

    public RealmList<Users> getUsers_converted() {
        return users_converted;
    }

    public void setUsers_converted(RealmList<Users> users_converted) {
        this.users_converted = users_converted;
    }
}
