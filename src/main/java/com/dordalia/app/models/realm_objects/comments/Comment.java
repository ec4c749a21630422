/*
 * Defines a Realm-persisted comment keyed by a string id, holding author and attachment ids beside
 * embedded Content and Attachment objects, a Users object, a creation time, text fields, and temp,
 * type, encrypted and parent values. All access goes through getters and setters; the only logic
 * is defaulting two fields and hashing on id.
 */
package com.dordalia.app.models.realm_objects.comments;

import com.dordalia.app.libraries.realofit.annotion.Realofit;
import com.dordalia.app.models.realm_objects.attachments.Attachment;
import com.dordalia.app.models.realm_objects.global.Users;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Comment extends RealmObject {

	@PrimaryKey
	private String id;
	/**
	 * The raw user_id and attachment_id sit beside the user_converted and attachment objects, and
	 * no setter keeps a raw id and its object in step.
	 */
	private String user_id;
	private String attachment_id;
	@Realofit(Content.class)
	private Content content;
	@Realofit(Attachment.class)
	private Attachment attachment;
	private long created_at;
	private Users user_converted;
	private String converted_message;
	private String task_id;
	private String edit_mode_message;
	private Boolean temp;
	private String type;
	/**
	 * A primitive boolean, so it reads false until set, whereas the boxed temp needs the
	 * constructor to avoid null.
	 */
	private boolean encrypted;
	private String parent;

	public Comment() {
		this.created_at = 0;
		this.temp = false;
	}

	public String getId() {
		return id;
	}

	public void setId(final String id) {
		this.id = id;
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

	public String getAttachment_id() {
		return attachment_id;
	}

	public void setAttachment_id(final String attachment_id) {
		this.attachment_id = attachment_id;
	}

	public Attachment getAttachment() {
		return attachment;
	}

	public void setAttachment(final Attachment attachment) {
		this.attachment = attachment;
	}

	public Content getContent() {
		return content;
	}

	public void setContent(final Content content) {
		this.content = content;
	}

	public Users getUser_converted() {
		return user_converted;
	}

	public void setUser_converted(final Users user_converted) {
		this.user_converted = user_converted;
	}

	public String getConverted_message() {
		return converted_message;
	}

	public void setConverted_message(final String converted_message) {
		this.converted_message = converted_message;
	}

	public String getTask_id() {
		return task_id;
	}

	public void setTask_id(final String task_id) {
		this.task_id = task_id;
	}

	public String getEdit_mode_message() {
		return edit_mode_message;
	}

	public void setEdit_mode_message(final String edit_mode_message) {
		this.edit_mode_message = edit_mode_message;
	}

	public Boolean getTemp() {
		return temp;
	}

	public void setTemp(final Boolean temp) {
		this.temp = temp;
	}

	public String getType() {
		return type;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	public void setEncrypted(final boolean encrypted) {
		this.encrypted = encrypted;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(final String parent) {
		this.parent = parent;
	}

	/**
	 * Hashes on id alone, so two comments with the same id hash alike whatever their content; id
	 * must be set first or the call throws a NullPointerException.
	 */
	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
