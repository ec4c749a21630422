/*
 * Defines a Realm-persisted checklist with a string primary key, a title, completion and temp
 * flags, and a list of ChecklistOptions marked with @Realofit naming that class.
 */
package com.dordalia.app.models.realm_objects.check_lists;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Checklist extends RealmObject {

	@PrimaryKey
	private String id;
	private String title;
	private Boolean completed;
	private Boolean temp;

	@Realofit(ChecklistOptions.class)
	private RealmList<ChecklistOptions> options;

	/**
	 * Starts temp at false rather than null; completed and options stay null until a setter runs.
	 */
	public Checklist() {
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

	public Boolean getCompleted() {
		return completed;
	}

	public void setCompleted(final Boolean completed) {
		this.completed = completed;
	}

	public RealmList<ChecklistOptions> getOptions() {
		return options;
	}

	public void setOptions(final RealmList<ChecklistOptions> options) {
		this.options = options;
	}

	public Boolean getTemp() {
		return temp;
	}

	public void setTemp(final Boolean temp) {
		this.temp = temp;
	}


	/**
	 * id and title must be non-null because hashCode is called on them directly, while options is
	 * skipped when null; for an id hashing to h, the first step gives 37*17 + h = 629 + h.
	 */
	@Override
	public int hashCode() {
		int result = 17;
		result = 37 * result + id.hashCode();
		result = 37 * result + title.hashCode();
		if (options != null) result = 31 * result + options.hashCode();
		return result;
	}
}
