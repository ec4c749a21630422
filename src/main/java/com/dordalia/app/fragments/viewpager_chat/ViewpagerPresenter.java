/*
 * Presenter for the chat tab screen. It builds a ChatModel on the fragment's Realm with itself as
 * the callback, sends count requests to the model, and passes the counts it receives on to the
 * view.
 */
package com.dordalia.app.fragments.viewpager_chat;

import com.dordalia.app.activities.chat.IChat;
import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.models.model.ChatModel;
import com.dordalia.app.models.realm_objects.chats.ChatsBaseDataChat;

import io.realm.Realm;
import io.realm.RealmResults;

public class ViewpagerPresenter extends Presenter implements IViewpager.IPresenter, IChat.IModel {
	Realm realm;
	ChatModel model;
	IViewpager.IView view;

	public ViewpagerPresenter(Realm realm, IViewpager.IView view) {
		this.realm = realm;
		this.view = view;
		model = new ChatModel(realm, this);
	}

	@Override
	public void init() {

	}

	@Override
	public RealmResults<ChatsBaseDataChat> getChats() {
		return model.getFavoriteChats();
	}

	@Override
	public void getCounts() {
		model.getRecentlyCount();
		model.getFavoriteCount();
	}

	@Override
	public void onDestory() {
	}

	@Override
	public void setRealm(Realm realm) {

	}

	@Override
	public void setRecentlyCount(Integer counts) {
		// Counts are dropped when no view is set.
		if (view != null)
		view.setRecentlyCount(counts);
	}

	@Override
	public void setFavoriteCount(Integer counts) {
		if (view != null)
		view.setFavoriteCount(counts);
	}
}
