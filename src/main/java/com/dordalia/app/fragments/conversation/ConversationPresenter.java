/*
 * Loads one conversation: getConversation returns the stored messages for the id at once and also
 * fetches the conversation from the server. The answer is saved through ConversationModel into the
 * same Realm, so the returned live results pick up the new messages. The id travels with the
 * request in a Bundle set on the single shared callback, which saves under that id and hides the
 * loading indicator on success, error or failure.
 */
package com.dordalia.app.fragments.conversation;

import android.os.Bundle;

import com.dordalia.app.libraries.presenter.Presenter;
import com.dordalia.app.libraries.retrofit.CallbackBundle;
import com.dordalia.app.models.model.ConversationModel;
import com.dordalia.app.models.realm_objects.conversation.ConversationBase;
import com.dordalia.app.models.realm_objects.conversation.ConversationMessage;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.networks.retrofit.RetrofitBuilder;

import io.realm.Realm;
import io.realm.RealmResults;

import retrofit2.Call;
import retrofit2.Response;

public class ConversationPresenter extends Presenter implements IConversation.IPresenter {

    Realm realm;
    IConversation.IView view;
    ConversationModel model;
    Session session;
    static String CONVERSATION_ID = "conversation_id";
    static String TAG = "ConversationPresenter";

    public ConversationPresenter(Realm realm, IConversation.IView view) {
        this.realm = realm;
        this.view = view;
        this.session = SessionHelper.getInstance(view._getContext());
        model = new ConversationModel(realm,null);
    }

    @Override
    public void init() {

    }

    @Override
    public void setRealm(Realm realm) {

    }

    @Override
    public void onDestory() {
        // Only the latest request is held, so cancelling covers just the most recent
        // getConversation call.
        if (call_conversation != null) {
            call_conversation.cancel();
        }
    }

    @Override
    public RealmResults<ConversationMessage> getConversation(String id) {
        if (view != null)
            view.showLoading();
        Bundle bundle = new Bundle();
        bundle.putString(CONVERSATION_ID,id);
        // The bundle is set before enqueueing, so the callback can read the id when the answer
        // arrives.
        callback_conversation.setBundle(bundle);
        call_conversation = RetrofitBuilder.getInstance(ConversationBase.class,view._getContext()).getConversation(session.getApp_key(),id);
        call_conversation.enqueue(callback_conversation);
        // These results come from local storage and may be empty until the server answer is saved.
        return model.getConversation(id);
    }

    /**
     * Reassigned on each getConversation call.
     */
    private Call<ConversationBase> call_conversation;

    private CallbackBundle<ConversationBase> callback_conversation = new CallbackBundle<ConversationBase>() {
        @Override
        public void onResponse(Call<ConversationBase> call, Response<ConversationBase> response) {
            if (response.isSuccessful()) {
                model.saveConversations(response.body(),getBundle().getString(CONVERSATION_ID));
                if (view != null)
                    view.hideLoading();
            } else {
                if (view != null)
                    view.hideLoading();
            }
        }

        @Override
        public void onFailure(Call<ConversationBase> call, Throwable t) {
            if (view != null)
                view.hideLoading();
        }
    };
}
