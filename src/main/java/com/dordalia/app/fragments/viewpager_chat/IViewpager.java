/*
 * Contract between the chat tab screen and its presenter: the presenter supplies chats and asks
 * for counts, and the view receives the recent and favorite counts to show.
 */
package com.dordalia.app.fragments.viewpager_chat;

import com.dordalia.app.libraries.core.IPresenterBase;
import com.dordalia.app.libraries.core.IViewBase;
import com.dordalia.app.models.realm_objects.chats.ChatsBaseDataChat;

import io.realm.RealmResults;

public interface IViewpager {

	public interface IView extends IViewBase {
		public void setRecentlyCount(Integer counts);

		public void setFavoriteCount(Integer counts);
	}

	public interface IPresenter extends IPresenterBase {
		public RealmResults<ChatsBaseDataChat> getChats();

		public void getCounts();
	}
}
