/*
 * Wraps a single Checklist in a Realm object whose data field, marked @Realofit naming Checklist,
 * is read and replaced through getData and setData.
 */
package com.dordalia.app.models.realm_objects.check_lists;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;

public class ChecklistBase extends RealmObject {

	@Realofit(Checklist.class)
	private Checklist data;

	public ChecklistBase() {
	}

	public Checklist getData() {
		return data;
	}

	public void setData(final Checklist data) {
		this.data = data;
	}

}
