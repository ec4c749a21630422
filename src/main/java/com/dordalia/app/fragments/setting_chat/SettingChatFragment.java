/*
 * Inflates the chat settings layout and, when the fragment arguments carry a string under MESSAGE,
 * shows it as a long toast as soon as the view is created. The host activity is cast to
 * IChat.IBridge on attach, and pressing back makes the main activity's search visible again.
 */
package com.dordalia.app.fragments.setting_chat;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dordalia.app.R;
import com.dordalia.app.activities.chat.IChat;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.libraries.fragment.FragmentBase;

public class SettingChatFragment extends FragmentBase {

	View view;
	/**
	 * Argument key read in onCreateView; when the value is absent, no toast is shown.
	 */
	public static String MESSAGE = "message";

	IChat.IBridge bridge;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_chat_setting, container, false);

		if ( getArguments() != null && getArguments().getString(MESSAGE) != null ){

			showToast(  getArguments().getString(MESSAGE) );
		}

		return view;
	}

	public void showToast (String message){

		Toast.makeText( getContext(), message, Toast.LENGTH_LONG ).show();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// The cast throws ClassCastException if the hosting activity does not implement
		// IChat.IBridge.
		bridge = (IChat.IBridge) getActivity();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void WSconnected() {

	}

	@Override
	public void WSdisconnected() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackKeyPress() {
		MainActivity.activity.setSearchVisible( true );
	}
}
