/*
 * Chat tab screen that shows a tab strip over a pager of chat pages, a search field and a voice
 * button, and keeps the tab counts current. onCreateView inflates and binds the layout, opens a
 * Realm instance and wires up the pager adapter. onResume then builds the presenter on that Realm
 * and asks it for counts, which reach the adapter through setRecentlyCount and setFavoriteCount.
 * onDestroy shuts the presenter down and closes the Realm.
 */
package com.dordalia.app.fragments.viewpager_chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordalia.app.R;
import com.dordalia.app.activities.chat.IChat;
import com.dordalia.app.adapters.chat_view_pager_adapter.ChatViewPagerAdapter;
import com.dordalia.app.libraries.fragment.FragmentBase;

import io.realm.Realm;

import java.util.ArrayList;

public class ViewpagerFragment extends FragmentBase implements IViewpager.IView, View.OnClickListener {
	@BindView(R.id.chat_tab)
	TabLayout chat_tab;
	@BindView(R.id.viewpager_fragments)
	ViewPager viewpager_fragments;
	@BindView(R.id.voice_to_text)
	ImageButton voice_to_text;
	@BindView(R.id.search_edittext)
	EditText search_edittext;
	ViewpagerPresenter presenter;
	View view;
	ChatViewPagerAdapter viewpager_adapter;
	Realm realm;
	/**
	 * Request code that matches a speech recognition launch to its result in onActivityResult.
	 */
	static Integer VOICE_REQUEST = 12;

	IChat.IBridge bridge;

	public ViewpagerFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_viewpager_chat, container, false);
		ButterKnife.bind(this, view);
		realm = Realm.getDefaultInstance();
		viewpager_adapter = new ChatViewPagerAdapter(getChildFragmentManager(), getContext(), getActivity(), chat_tab);
		viewpager_fragments.setAdapter(viewpager_adapter);
		chat_tab.setupWithViewPager(viewpager_fragments);
		// setupWithViewPager rebuilds the tabs from the adapter, so the icons are applied only
		// after it.
		viewpager_adapter.setupTabHostIcon();

		// The offscreen limit equals the adapter's page count, so no page is destroyed while
		// swiping.
		viewpager_fragments.setOffscreenPageLimit(viewpager_adapter.getCount());
		voice_to_text.setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The presenter is created on the first resume only, reusing the Realm from onCreateView;
		// every resume refreshes the counts.
		if (presenter == null) {
			presenter = new ViewpagerPresenter(realm, this);
			presenter.getCounts();
		} else
			presenter.getCounts();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must implement IChat.IBridge, otherwise this cast throws.
		bridge = (IChat.IBridge) getActivity();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The presenter is torn down before the Realm it was built on is closed.
		presenter.onDestory();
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

	@Override
	public void onBackKeyPress() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.more_options_image_button:
				// Starts a free-form speech recognition screen; its text comes back to
				// onActivityResult under VOICE_REQUEST.
				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				startActivityForResult(intent, VOICE_REQUEST);
				break;
			// The voice button opens a fixed conversation through the host bridge.
			case R.id.voice_to_text:
				bridge.showConversation("571516e194650116a0d59835");
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == VOICE_REQUEST && resultCode == Activity.RESULT_OK) {
			// Only the first match is used: it replaces the search text, and the cursor is placed
			// after it.
			ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (matches.size() > 0) {
				search_edittext.setText(matches.get(0));
				search_edittext.setSelection(matches.get(0).length());
			}
		}
	}

	@Override
	public void WSconnected() {

	}

	@Override
	public void WSdisconnected() {

	}

	public void setRecentlyCount(Integer counts) {
		viewpager_adapter.setRecentlyCount(counts);
	}

	public void setFavoriteCount(Integer counts) {
		viewpager_adapter.setFavoriteCount(counts);
	}
}
