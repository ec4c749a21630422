/*
 * Shows the session user's projects in a RecyclerView, read from the local Realm. onCreateView
 * binds views and opens a default Realm, and the first onResume builds the presenter with that
 * Realm and asks it for the list. The presenter answers through showProjectList, which builds the
 * adapter. onDestroy closes the Realm and notifies the presenter.
 */
package com.dordalia.app.fragments.projectlist_chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordalia.app.R;
import com.dordalia.app.adapters.projectlist_adapter.ProjectlistAdapter;
import com.dordalia.app.libraries.fragment.FragmentBase;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistDataEach;

import io.realm.Realm;
import io.realm.RealmList;

public class ProjectlistChatFragment extends FragmentBase implements IProjectlistChat.IView {


    @BindView(R.id.projectlist_rv)
    RecyclerView projectlist_rv;

    View view;
    Realm realm;
    ProjectlistChatPresenter presenter;
    ProjectlistAdapter adapter;


    public ProjectlistChatFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_projectlist_chat, container, false);
        ButterKnife.bind(this, view);
        realm = Realm.getDefaultInstance();


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        projectlist_rv.setLayoutManager(linearLayoutManager);
        projectlist_rv.setItemAnimator(new DefaultItemAnimator());
        // The adapter is a fragment field, so it survives view recreation and is attached again to
        // the new RecyclerView.
        if (adapter != null) {
            projectlist_rv.setAdapter(adapter);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter, and so the list load, is created only on the first resume; it needs the
        // Realm opened in onCreateView.
        if (presenter == null) {
            presenter = new ProjectlistChatPresenter(this, realm);
            presenter.getProjectList();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy assumes onResume ran, since presenter is null until then.
        realm.close();
        presenter.onDestory();
    }


    @Override
    public void WSconnected() {
        // nothing
    }

    @Override
    public void WSdisconnected() {
        // nothing
    }

    @Override
    public Context _getContext() {
        return getContext();
    }

    @Override
    public Activity _getActivity() {
        return getActivity();
    }

    @Override
    public void onBackKeyPress() {
        //nothing
    }

    @Override
    public void showProjectList(RealmList<ProjectlistDataEach> all) {
        // The presenter is passed to the adapter with the rows, so the adapter can call back into
        // it.
        adapter = new ProjectlistAdapter(getContext(), presenter, all);
        projectlist_rv.setAdapter(adapter);
    }
}
