/*
 * Realm-persisted record for one file attachment, keyed by a string id, holding name, size, URL,
 * thumbnail, type, category, completion and temp flags and a creation time. Plain getters and
 * setters read and write each field. hashCode derives only from id, so two instances with equal
 * ids hash alike.
 */
package com.dordalia.app.models.realm_objects.attachments;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Attachment extends RealmObject {

    /**
     * Realm keeps at most one stored Attachment per id value.
     */
    @PrimaryKey
    private String id;
    private int integer_id;
    private String description;
    private String name;
    private long size;
    private String url;
    private String thumb;
    private String file_type;
    /**
     * This boxed Boolean stays null until setCompleted is called, because neither constructor
     * assigns it, so unboxing it directly can throw.
     */
    private Boolean completed;
    private String file_category;
    private Boolean temp;
    private long created_at;

    /**
     * Sets temp to false so getTemp does not return null; created_at 0 matches the long default.
     */
    public Attachment() {
        this.temp = false;
        this.created_at = 0;
    }

    /**
     * Sets every field except completed and integer_id, so integer_id stays 0 and completed stays
     * null.
     */
    public Attachment(String id, String description, String name, long size, String url, String thumb, String file_type, long created_at, String file_category) {
        this.temp = false;
        this.id = id;
        this.description = description;
        this.name = name;
        this.size = size;
        this.url = url;
        this.thumb = thumb;
        this.file_type = file_type;
        this.created_at = created_at;
        this.file_category = file_category;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public Boolean getCompleted() {
        return completed;
    }

    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public String getFile_category() {
        return file_category;
    }

    public void setFile_category(String file_category) {
        this.file_category = file_category;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public Boolean getTemp() {
        return temp;
    }

    public void setTemp(Boolean temp) {
        this.temp = temp;
    }

    @Override
    public int hashCode() {
        // The result is 17 when id is null, otherwise 37 * 17 + id.hashCode(), which is 629 plus
        // the string's hash. For example, an id of "a" (hash 97) gives 726.
        int hash = 44;
        try {
            hash = 17;
            if (id != null) {
                hash = 37 * hash + id.hashCode();
            }
        } catch (Exception ignored) {
        }
        return hash;
    }

    public int getInteger_id() {
        return integer_id;
    }

    public void setInteger_id(int integer_id) {
        this.integer_id = integer_id;
    }
}
