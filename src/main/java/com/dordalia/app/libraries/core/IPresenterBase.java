package com.dordalia.app.libraries.core;

import io.realm.Realm;

/**
 * Lifecycle contract for presenters: init runs once ready, and onDestory releases events.
 */
public interface IPresenterBase {
	/*
	* this method call when all thing is ready
	* */
	void init();

	/*
	* you need to clear all event in this time
	* */
	void onDestory();

	/*
 	* set realm for presenter
 	* */
	void setRealm(Realm realm);
}
