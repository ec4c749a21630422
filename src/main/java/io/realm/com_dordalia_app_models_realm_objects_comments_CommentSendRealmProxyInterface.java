/*
 * Declares a getter and setter pair for each of five fields: string id, long created_at, string
 * content, an Attachment object and string user_id.
 */
package io.realm;

public interface com_dordalia_app_models_realm_objects_comments_CommentSendRealmProxyInterface {

    public String realmGet$id();
    public void realmSet$id(String value);
    public long realmGet$created_at();
    public void realmSet$created_at(long value);
    public String realmGet$content();
    public void realmSet$content(String value);
    /**
     * Unlike the other four fields, attachment is a reference to another model object, not a
     * string or long.
     */
    public com.dordalia.app.models.realm_objects.attachments.Attachment realmGet$attachment();
    public void realmSet$attachment(com.dordalia.app.models.realm_objects.attachments.Attachment value);
    public String realmGet$user_id();
    public void realmSet$user_id(String value);
}
