/*
 * Carries the same ok and status strings as CommentGetBase but holds a single Comment in data
 * instead of a list.
 */
package com.dordalia.app.models.realm_objects.comments;

import com.dordalia.app.libraries.realofit.annotion.Realofit;

import io.realm.RealmObject;

public class CommentReplayBase extends RealmObject {

	private String ok;
	private String status;
	@Realofit(Comment.class)
	private Comment data;

	public CommentReplayBase() {
	}

	/**
	 * Assigns all three fields at once with no checks; the no-argument form instead leaves each
	 * one null.
	 */
	public CommentReplayBase(final String ok, final String status, final Comment data) {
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

	public Comment getData() {
		return data;
	}

	public void setData(final Comment data) {
		this.data = data;
	}

}
