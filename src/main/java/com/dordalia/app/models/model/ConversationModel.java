/*
 * Saves conversation messages in Realm and hands back live message lists for the conversation
 * screen. saveConversations runs a blocking transaction on the caller's thread, so it must run on
 * the thread that opened this Realm. getConversation then serves the stored messages, and
 * onDestory clears the Realm reference.
 */
package com.dordalia.app.models.model;

import com.dordalia.app.fragments.conversation.IConversation;
import com.dordalia.app.libraries.model.Model;
import com.dordalia.app.models.realm_objects.conversation.ConversationBase;
import com.dordalia.app.models.realm_objects.conversation.ConversationMessage;
import com.dordalia.app.models.realm_objects.global.Users;

import io.realm.Realm;
import io.realm.RealmResults;

public class ConversationModel extends Model {
    static String TAG = "ConversationModel";
    Realm realm;
    IConversation.IModel model;
    public ConversationModel(Realm realm, IConversation.IModel model) {
        this.model = model;
        this.realm = realm;
    }

    public void saveConversations(final ConversationBase data, final String conversation_id) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                data.setId(conversation_id);
                for(ConversationMessage message: data.getData()) {
                    RealmResults<Users> results = realm.where(Users.class).equalTo("id",message.getUser()).findAll();
                    // A sender is linked only when exactly one stored user has the message's user
                    // id; otherwise converted_user stays unset.
                    if(results.size() == 1) {
                        message.setConverted_user(results.first());
                    }
                }
                realm.copyToRealmOrUpdate(data);
            }
        });
    }

    /**
     * Returns a live query over the messages of the first conversation with this id. If none is
     * stored, an empty one is stored first, so the results show the server's answer once saved.
     */
    public RealmResults<ConversationMessage> getConversation(String id) {
        RealmResults<ConversationBase> results = realm.where(ConversationBase.class).equalTo("id",id).findAll();
        if(results.size() > 0) {
            return results.get(0).getData().where().findAll();
        }
        ConversationBase empty = new ConversationBase();
        empty.setId(id);
        // Writes need an open transaction. The returned results are queried from the managed
        // copy's message list, so they stay live after the commit.
        realm.beginTransaction();
        RealmResults<ConversationMessage> messages = realm.copyToRealmOrUpdate(empty).getData().where().findAll();
        realm.commitTransaction();
        return messages;
    }

    @Override
    public void onDestory() {
        realm = null;
    }
}
