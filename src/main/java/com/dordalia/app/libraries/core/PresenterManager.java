/*
 * Keeps presenters in a static registry keyed by string: savePresenter stores or replaces one
 * under a key, and getPresenter looks it up, with the two lists kept in step by position.
 */
package com.dordalia.app.libraries.core;

import android.support.annotation.Nullable;

import com.dordalia.app.libraries.presenter.Presenter;

import java.util.ArrayList;

public class PresenterManager {

	/**
	 * These are parallel lists, so presenters.get(i) belongs to indexes.get(i); this class only
	 * ever adds or replaces entries and never removes any.
	 */
	static ArrayList<Presenter> presenters = new ArrayList<>();
	static ArrayList<String> indexes = new ArrayList<>();


	/*
	*
	* this method save presenter to singletone array ;
	*  */
	public static void savePresenter(Presenter presenter, String index) {
		// A repeated key, matched with equals through indexOf, replaces the presenter at its
		// position instead of adding a second entry, so each key appears once.
		if (indexes.indexOf(index) > -1) {
			presenters.set(indexes.indexOf(index), presenter);
		}
		else {
			indexes.add(index);
			presenters.add(presenter);
		}
	}


	/*
	*
	* this method get a presenter from saved array
	* */
	@Nullable
	public static Presenter getPresenter(String index) {
		if (indexes.indexOf(index) > -1) {
			return presenters.get(indexes.indexOf(index));
		}
		else {
			// A key that was never saved gives null, so callers must check the result.
			return null;
		}
	}
}
