/*
 * Contract between the conversation screen and its presenter: the view shows and hides a loading
 * state, and the presenter returns a conversation's messages by id as Realm results.
 */
package com.dordalia.app.fragments.conversation;

import com.dordalia.app.libraries.core.IModelBase;
import com.dordalia.app.libraries.core.IPresenterBase;
import com.dordalia.app.libraries.core.IViewBase;
import com.dordalia.app.models.realm_objects.conversation.ConversationMessage;

import io.realm.RealmResults;

public interface IConversation {

    interface IView extends IViewBase {
        void showLoading();
        void hideLoading();
    }
    interface IModel extends IModelBase{}

    interface IPresenter extends IPresenterBase{
        RealmResults<ConversationMessage> getConversation(String conversation_id);
    }
}
