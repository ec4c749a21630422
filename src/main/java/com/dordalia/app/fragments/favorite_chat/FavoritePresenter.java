/*
 * Builds a ChatModel on the fragment's Realm. getChats starts a chats request with the session's
 * app key and returns the model's favorite chats at once. When a successful response with data
 * arrives, it is saved through the model, and the live results already handed out update the list.
 * onDestory cancels the pending request, stops the model and drops the view, so late callbacks do
 * nothing.
 */
package com.dordalia.app.fragments.favorite_chat;

import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.models.model.ChatModel;
import com.dordalia.app.models.realm_objects.chats.ChatsBase;
import com.dordalia.app.models.realm_objects.chats.ChatsBaseDataChat;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.retrofit.RetrofitBuilder;

import io.realm.Realm;
import io.realm.RealmResults;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves the user's chats from Realm and stores the server's list through ChatModel, so the live
 * results shown by the view update themselves.
 */
public class FavoritePresenter extends Presenter implements IFavorite.IPresenter {

    IFavorite.IView view;
    ChatModel model;
    Session session;
    private Call<ChatsBase> call_chats;

    public FavoritePresenter(Realm realm, IFavorite.IView view) {
        this.view = view;
        this.session = SessionHelper.getInstance(view._getContext());
        model = new ChatModel(realm, null);
    }

    @Override
    public void init() {

    }

    @Override
    public void setRealm(Realm realm) {

    }

    @Override
    public void onDestory() {
        if (call_chats != null) {
            call_chats.cancel();
        }
        model.onDestory();
        view = null;
    }

    @Override
    public RealmResults<ChatsBaseDataChat> getChats() {
        // Each call replaces call_chats, so onDestory can cancel only the most recent request.
        call_chats = RetrofitBuilder.getInstance(ChatsBase.class, view._getContext()).getChats(session.getApp_key());
        call_chats.enqueue(new Callback<ChatsBase>() {
            @Override
            public void onResponse(Call<ChatsBase> call, Response<ChatsBase> response) {
                // view is null after onDestory, so a response arriving later is ignored instead of
                // being written through a model that was stopped.
                if (view != null && response.isSuccessful() && response.body().getData() != null) {
                    model.saveChatsResponse(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<ChatsBase> call, Throwable t) {
            }
        });
        return model.getFavoriteChats();
    }
}
