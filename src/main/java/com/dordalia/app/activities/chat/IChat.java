/*
 * Declares the call the chat home accepts from its fragments, and the two tab counters that a
 * model pushes back to it.
 */
package com.dordalia.app.activities.chat;

import com.dordalia.app.libraries.core.IModelBase;

/**
 * Contract of the chat home. IBridge is what the hosted fragments ask of the activity; IModel
 * receives the tab counts from ChatModel.
 */
public interface IChat {

    interface IBridge {
        void showConversation(String conversationId);
    }


    interface IModel extends IModelBase {
        void setRecentlyCount(Integer counts);

        void setFavoriteCount(Integer counts);
    }
}
