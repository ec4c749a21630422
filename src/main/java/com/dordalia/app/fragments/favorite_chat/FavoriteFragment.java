/*
 * Shows the chat list in a RecyclerView. onCreateView opens a Realm. onResume creates the
 * presenter on that Realm once, then attaches FavoriteChatAdapter to the results of getChats,
 * which also starts a server refresh. onDestroy stops the presenter and closes the Realm. The
 * network and back-key callbacks from FragmentBase are empty here.
 */
package com.dordalia.app.fragments.favorite_chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordalia.app.R;
import com.dordalia.app.adapters.favorite_chat.FavoriteChatAdapter;
import com.dordalia.app.libraries.fragment.FragmentBase;

import io.realm.Realm;

/**
 * A chat tab: the user's chats through FavoriteChatAdapter, which follows the live Realm results.
 */
public class FavoriteFragment extends FragmentBase implements IFavorite.IView {

    View view;
    Realm realm;
    FavoritePresenter presenter;
    RecyclerView favorite_rv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_favorite, container, false);
        favorite_rv = (RecyclerView) view.findViewById(R.id.favorite_rv);
        favorite_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Opened here and closed in onDestroy; the adapter's results come from it.
        realm = Realm.getDefaultInstance();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter and adapter are created only on the first resume, so later resumes neither
        // rebuild them nor send another getChats request.
        if (presenter == null) {
            presenter = new FavoritePresenter(realm, this);
        }
        if (favorite_rv.getAdapter() == null) {
            favorite_rv.setAdapter(new FavoriteChatAdapter(getActivity(), presenter.getChats(), this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is stopped before the Realm is closed, because its ChatModel was built on
        // this Realm.
        if (presenter != null) presenter.onDestory();
        realm.close();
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

    @Override
    public Context _getContext() {
        return getContext();
    }

    @Override
    public Activity _getActivity() {
        return getActivity();
    }
}
