/*
 * Groups ok and status strings with a RealmList of Comment objects marked @Realofit naming
 * Comment, built either empty or all at once through the three-argument constructor.
 */
package com.dordalia.app.models.realm_objects.comments;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmList;
import io.realm.RealmObject;

public class CommentGetBase extends RealmObject {

	private String ok;
	private String status;
	@Realofit(Comment.class)
	private RealmList<Comment> data;

	/**
	 * Realm needs this no-argument constructor; every field stays null until set.
	 */
	public CommentGetBase() {
	}

	public CommentGetBase(final String ok, final String status, final RealmList<Comment> data) {
		this.ok = ok;
		this.status = status;
		this.data = data;
	}

	public String getOk() {
		return ok;
	}

	public void setOk(final String ok) {
		this.ok = ok;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public RealmList<Comment> getData() {
		return data;
	}

	public void setData(final RealmList<Comment> data) {
		this.data = data;
	}
}
