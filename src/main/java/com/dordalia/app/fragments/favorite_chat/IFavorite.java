/*
 * Declares the chat list's view and presenter contracts. The view adds nothing to IViewBase, and
 * the presenter's only job here is to supply the chats.
 */
package com.dordalia.app.fragments.favorite_chat;

import com.dordalia.app.libraries.core.IPresenterBase;
import com.dordalia.app.libraries.core.IViewBase;
import com.dordalia.app.models.realm_objects.chats.ChatsBaseDataChat;

import io.realm.RealmResults;

/**
 * Contract between the favorite chats list and its presenter.
 */
public interface IFavorite {

    interface IView extends IViewBase {
    }


    interface IPresenter extends IPresenterBase {
        /**
         * Returns the stored chats as live results and refreshes them from the server.
         */
        RealmResults<ChatsBaseDataChat> getChats();
    }
}
