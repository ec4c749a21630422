/*
 * Realm model for one project's details: identity, title and description, members, roles,
 * permissions, tags, colour labels and sheets. Project links to it and it links on to
 * ProjectSheet, Users and userRoles rows. Lists are held by reference; on an unmanaged instance
 * each list getter returns null until its setter has run, because no field is initialised.
 */
package com.dordalia.app.models.realm_objects.project_get;

import com.dordalia.app.libraries.realofit.annotion.Realofit;
import com.dordalia.app.libraries.realofit.helper.StringRealm;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.global.userRoles;
import com.dordalia.app.models.realm_objects.sheet_get.ProjectSheet;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ProjectData
        extends RealmObject {

    /**
     * Primary key, so writing ProjectData objects with the same id updates one stored row instead
     * of creating several.
     */
    @PrimaryKey
    private String id ;
    private String type ;
    private String title ;
    private String created_by ;
    /**
     * The annotation names the element class Users for this list.
     */
    @Realofit(Users.class)
    private RealmList<Users> users ;
    /**
     * A second Users list without the annotation. Nothing in this class fills it or reads it.
     */
    private RealmList<Users> users_temp ;
    /**
     * Persisted as an ordinary string column together with the rest of the project row.
     */
    private String membership_enc_key;
    /**
     * Creation time is kept as text, so any date arithmetic needs parsing by the caller.
     */
    private String created_at ;
    private String description ;
    @Realofit(userRoles.class)
    private RealmList<userRoles> user_roles ;
    /**
     * Permissions, tags and colour labels are all lists of StringRealm wrappers, because these
     * lists hold single string values through that class.
     */
    @Realofit(StringRealm.class)
    private RealmList<StringRealm> permissions ;
    /**
     * A single linked sheet, separate from the sheets list below. The two are set independently
     * and are not kept in sync here.
     */
    private ProjectSheet sheet ;
    /**
     * Only the list form carries the annotation; the single sheet field above has none.
     */
    @Realofit(ProjectSheet.class)
    private RealmList<ProjectSheet> sheets ;
    @Realofit(StringRealm.class)
    private RealmList<StringRealm> tags ;
    @Realofit(StringRealm.class)
    private RealmList<StringRealm> color_labels ;

    /**
     * Realm needs a public no-argument constructor to create proxy instances. It leaves every
     * field null.
     */
    public ProjectData() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public RealmList<Users> getUsers() {
        return users;
    }

    public void setUsers(RealmList<Users> users) {
        this.users = users;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public RealmList<ProjectSheet> getSheets() {
        return sheets;
    }

    public void setSheets(RealmList<ProjectSheet> sheets) {
        this.sheets = sheets;
    }

    public RealmList<StringRealm> getPermissions() {
        return permissions;
    }

    public void setPermissions(RealmList<StringRealm> permissions) {
        this.permissions = permissions;
    }

    public ProjectSheet getSheet() {
        return sheet;
    }

    public void setSheet(ProjectSheet sheet) {
        this.sheet = sheet;
    }

    public RealmList<userRoles> getUser_roles() {
        return user_roles;
    }

    public void setUser_roles(RealmList<userRoles> user_roles) {
        this.user_roles = user_roles;
    }

    public RealmList<StringRealm> getColor_labels() {
        return color_labels;
    }

    public void setColor_labels(RealmList<StringRealm> color_labels) {
        this.color_labels = color_labels;
    }

    public RealmList<StringRealm> getTags() {
        return tags;
    }

    public void setTags(RealmList<StringRealm> tags) {
        this.tags = tags;
    }

    public RealmList<Users> getUsers_temp() {
        return users_temp;
    }

    public void setUsers_temp(RealmList<Users> users_temp) {
        this.users_temp = users_temp;
    }

    public String getMembership_enc_key() {
        return membership_enc_key;
    }

    public void setMembership_enc_key(String membership_enc_key) {
        this.membership_enc_key = membership_enc_key;
    }
}
