/*
 * Stores chat lists fetched from the server in Realm and exposes live queries and counts over them
 * for the chat screen. saveChatsResponse writes users and chats in a background transaction, and
 * the query methods return live results on the caller's Realm. The two count methods push sizes to
 * the IChat.IModel callback now and again on each later change. onDestory drops the Realm
 * reference, so the query methods cannot be used after it.
 */
package com.dordalia.app.models.model;

import com.dordalia.app.activities.chat.IChat;
import com.dordalia.app.libraries.model.Model;
import com.dordalia.app.libraries.realofit.helper.StringRealm;
import com.dordalia.app.models.realm_objects.chats.ChatsBaseData;
import com.dordalia.app.models.realm_objects.chats.ChatsBaseDataChat;
import com.dordalia.app.models.realm_objects.global.Users;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class ChatModel extends Model {

    static String TAG = "ChatModel";
    Realm realm;
    IChat.IModel model;

    public ChatModel(Realm realm, IChat.IModel model) {
        this.realm = realm;
        this.model = model;
    }

    public void saveChatsResponse(ChatsBaseData chatsResponse) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Users are written first so the id lookups below, run in the same background
                // transaction, can find them and link the managed user into each chat.
                realm.copyToRealmOrUpdate(chatsResponse.getUsers());
                for (ChatsBaseDataChat chat: chatsResponse.getChats()) {
                    for(StringRealm user_id: chat.getUser_ids()) {
                        RealmResults<Users> user_filter = realm.where(Users.class).equalTo("id",user_id.getVal()).findAll();
                        // A user id is linked only when exactly one stored user matches; zero or
                        // several matches leave it out of users_converted.
                        if(user_filter.size() == 1) {
                            chat.getUsers_converted().add(user_filter.first());
                        }
                    }
                }
                realm.copyToRealmOrUpdate(chatsResponse);
            }
        });
    }

    public RealmResults<ChatsBaseDataChat> getRecentlyChats() {
        RealmResults<ChatsBaseDataChat> chats = realm.where(ChatsBaseDataChat.class).greaterThan("not_seen",0).findAll();
        return chats;
    }

    @Override
    public void onDestory() {
        realm = null;
    }

    private RealmChangeListener<RealmResults<ChatsBaseDataChat>> recently_count_listener = new RealmChangeListener<RealmResults<ChatsBaseDataChat>>() {
        @Override
        public void onChange(RealmResults<ChatsBaseDataChat> element) {
            if(model != null) {
                model.setRecentlyCount(element.size());
            }
        }
    };

    public void getRecentlyCount() {
        RealmResults<ChatsBaseDataChat> results = realm.where(ChatsBaseDataChat.class).greaterThan("not_seen",0).findAll();
        // Calling the listener directly delivers the current count at once, because a Realm change
        // listener only fires on later changes.
        recently_count_listener.onChange(results);
        results.addChangeListener(recently_count_listener);
    }

    private RealmChangeListener<RealmResults<ChatsBaseDataChat>> favorite_count_listener = new RealmChangeListener<RealmResults<ChatsBaseDataChat>>() {
        @Override
        public void onChange(RealmResults<ChatsBaseDataChat> element) {
            if(model != null) {
                model.setFavoriteCount(element.size());
            }
        }
    };

    public void getFavoriteCount() {
        // Unlike the recent count, this counts every stored chat with no filter.
        RealmResults<ChatsBaseDataChat> results = realm.where(ChatsBaseDataChat.class).findAll();
        favorite_count_listener.onChange(results);
        results.addChangeListener(favorite_count_listener);
    }

    public RealmResults<ChatsBaseDataChat> getFavoriteChats() {
        RealmResults<ChatsBaseDataChat> chats = realm.where(ChatsBaseDataChat.class).findAll();
        return chats;
    }
}
