/*
 * Wraps one ChecklistOptions entry in a Realm object; its only data field carries a @Realofit
 * annotation naming ChecklistOptions and has just a getter and setter.
 */
package com.dordalia.app.models.realm_objects.check_lists;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;

public class ChecklistOptionBase extends RealmObject {

	@Realofit(ChecklistOptions.class)
	private ChecklistOptions data;

	public ChecklistOptionBase() {
	}

	public ChecklistOptions getData() {
		return data;
	}

	public void setData(final ChecklistOptions data) {
		this.data = data;
	}
}
