/*
 * Displays the messages of one conversation in a list, with a pull-to-refresh spinner used as the
 * loading indicator. The conversation id comes from the fragment arguments under CONVERSATION_ID.
 * Each onResume asks the presenter for that conversation, which starts a server request and
 * returns Realm results that are wrapped in a new adapter. The fragment owns one default Realm
 * instance, opened in onCreateView and closed in onDestroy, and the presenter is built on that
 * same instance.
 */
package com.dordalia.app.fragments.conversation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordalia.app.R;
import com.dordalia.app.adapters.conversation_adapter.ConversationAdapter;
import com.dordalia.app.libraries.fragment.FragmentBase;
import com.dordalia.app.models.realm_objects.conversation.ConversationMessage;

import io.realm.Realm;
import io.realm.RealmResults;

public class ConversationFragment extends FragmentBase implements IConversation.IView {
    View view;
    public static String CONVERSATION_ID = "conversation_id";
    @BindView(R.id.conversation_rv) RecyclerView conversation_rv;
    @BindView(R.id.swipe_loading) SwipeRefreshLayout swipe_loading;

    ConversationPresenter presenter;

    LinearLayoutManager LLmanager;
    String conversation_id;
    Realm realm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_conversation,container,false);
        // Opened before the presenter exists, because the presenter and its model are built on
        // this instance.
        realm = Realm.getDefaultInstance();
        ButterKnife.bind(this,view);
        LLmanager = new LinearLayoutManager(getContext());
        conversation_rv.setLayoutManager(LLmanager);
        swipe_loading.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2,R.color.refresh_progress_3);
        // The presenter is still null here, so this only records the id; the first adapter is set
        // in onResume.
        setData(getArguments());
        return view;
    }

    private void setAdapter(RealmResults<ConversationMessage> results) {
        ConversationAdapter adapter = new ConversationAdapter(getActivity(),results,this);
        conversation_rv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both branches rebuild the adapter, so every resume starts a fresh request and a new
        // adapter over the current results.
        if (presenter == null) {
            presenter = new ConversationPresenter(realm,this);
            setAdapter(presenter.getConversation(conversation_id));
        } else {
            setAdapter(presenter.getConversation(conversation_id));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The request still in flight is cancelled, so no late answer is saved into the closed
        // Realm.
        if (presenter != null) presenter.onDestory();
        realm.close();
    }

    @Override
    public Context _getContext() {
        return getContext();
    }

    @Override
    public Activity _getActivity() {
        return getActivity();
    }

    public void setData(Bundle data) {
        if (data == null) return;
        // A bundle without an id leaves the previous conversation_id in place.
        if (data.getString(CONVERSATION_ID) == null) return;
        conversation_id = data.getString(CONVERSATION_ID);
        if (this.presenter != null) {
            setAdapter(presenter.getConversation(conversation_id));
        }
    }

    @Override
    public void showLoading() {
        // Posted to the layout's message queue, so the change takes effect after pending layout
        // and can be requested from any thread.
        swipe_loading.post(new Runnable() {
            @Override
            public void run() {
                swipe_loading.setEnabled(true);
                swipe_loading.setRefreshing(true);
            }
        });
    }

    @Override
    public void hideLoading() {
        // Disabling also stops the user from pulling to refresh until showLoading enables it
        // again.
        swipe_loading.setEnabled(false);
        swipe_loading.setRefreshing(false);
    }

    @Override
    public void WSconnected() {

    }

    @Override
    public void WSdisconnected() {

    }

    @Override
    public void onBackKeyPress() {

    }
}
