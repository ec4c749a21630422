/*
 * Defines a Realm object carrying an id, plain-text content, a creation time, a user id and an
 * Attachment; with no @PrimaryKey, its id is an ordinary field rather than a Realm key.
 */
package com.dordalia.app.models.realm_objects.comments;

import com.dordalia.app.libraries.realofit.annotion.Realofit;
import com.dordalia.app.models.realm_objects.attachments.Attachment;

import io.realm.RealmObject;

public class CommentSend extends RealmObject {

	private String id;
	/**
	 * content is a plain String here, whereas Comment stores its content as a Content object that
	 * also holds keys.
	 */
	private String content;
	private long created_at;
	private String user_id;
	@Realofit(Attachment.class)
	private Attachment attachment;

	public CommentSend() {
	}

	/**
	 * Copies each argument into the matching field without checks, so a null content or attachment
	 * is stored as given.
	 */
	public CommentSend(final String id, final String content, final long created_at, final String user_id, final Attachment attachment) {
		this.id = id;
		this.content = content;
		this.created_at = created_at;
		this.user_id = user_id;
		this.attachment = attachment;
	}

	public String getId() {
		return id;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(final String content) {
		this.content = content;
	}

	public long getCreated_at() {
		return created_at;
	}

	public void setCreated_at(final long created_at) {
		this.created_at = created_at;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(final String user_id) {
		this.user_id = user_id;
	}

	public Attachment getAttachment() {
		return attachment;
	}

	public void setAttachment(final Attachment attachment) {
		this.attachment = attachment;
	}
}
