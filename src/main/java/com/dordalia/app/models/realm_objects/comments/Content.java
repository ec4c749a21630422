/*
 * Pairs comment text with a RealmList of StringRealm keys marked @Realofit naming StringRealm;
 * both start null from the no-argument constructor and change only through the accessors.
 */
package com.dordalia.app.models.realm_objects.comments;

import com.dordalia.app.libraries.realofit.annotion.Realofit;
import com.dordalia.app.libraries.realofit.helper.StringRealm;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Content extends RealmObject {

	private String content;
	@Realofit(StringRealm.class)
	private RealmList<StringRealm> keys;

	public Content() {
	}

	public String getContent() {
		return content;
	}

	public void setContent(final String content) {
		this.content = content;
	}

	public RealmList<StringRealm> getKeys() {
		return keys;
	}

	public void setKeys(final RealmList<StringRealm> keys) {
		this.keys = keys;
	}
}
