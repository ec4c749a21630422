package com.dordalia.app.libraries.core;

import android.app.Activity;
import android.content.Context;

/**
 * Gives presenters the hosting Activity and Context without tying them to a concrete view class.
 */
public interface IViewBase {
	/*
	* get activty in view
	* */
	Activity _getActivity();

	/*
	* get context for add and resource
	* */
	Context _getContext();
}
