/*
 * Defines one Realm-persisted checklist entry with a string primary key, a title, and status and
 * temp flags, and hashes it from id, title and status.
 */
package com.dordalia.app.models.realm_objects.check_lists;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ChecklistOptions extends RealmObject {

	@PrimaryKey
	private String id;
	private String title;
	private Boolean status;
	private Boolean temp;

	public ChecklistOptions() {
		this.status = false;
		this.temp = false;
	}

	public String getId() {
		return id;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(final Boolean status) {
		this.status = status;
	}

	public Boolean getTemp() {
		return temp;
	}

	public void setTemp(final Boolean temp) {
		this.temp = temp;
	}

	/**
	 * id, title and status must be non-null; status is false from the constructor, so with id "a"
	 * and title "b" the result is ((31+97)*31+98)*31+1237 = 127283.
	 */
	@Override
	public int hashCode() {
		int result = 1;

		result = 31 * result + id.hashCode();
		result = 31 * result + title.hashCode();
		result = 31 * result + status.hashCode();
		return result;
	}
}
