/*
 * A Realm-persisted entry of a project list, keyed by id, that holds the title, membership
 * strings, owner id, the locked, closed and pending flags, a sort order and two user lists. The
 * users list holds StringRealm elements and converted_users holds Users objects. Both constructors
 * set the same defaults: locked and closed false, pending false, order 0 and an empty
 * converted_users. Only the three-argument constructor sets id, title and users.
 */
package com.dordalia.app.models.realm_objects.projectlist_get;

import com.dordalia.app.libraries.realofit.annotion.Realofit;
import com.dordalia.app.libraries.realofit.helper.StringRealm;
import com.dordalia.app.models.realm_objects.global.Users;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class ProjectlistDataEach extends RealmObject {

    private boolean pendding;
    private int order;

    /**
     * Realm keeps at most one stored object per id, so entries that share an id map to the same
     * row.
     */
    @PrimaryKey
    private String id;
    private String title;
    private String membership_enc_key;
    private String membership_condition;
    private String user_id;
    /**
     * These flags are boxed Boolean and can be set to null; a caller that unboxes getLocked() or
     * getClosed() into a boolean then gets a NullPointerException.
     */
    private Boolean locked;
    private Boolean closed;
    /**
     * The annotation names the element class (StringRealm), which the generic list type does not
     * carry at runtime because of type erasure.
     */
    @Realofit(StringRealm.class)
    private RealmList<StringRealm> users;
    @Realofit(Users.class)
    private RealmList<Users> converted_users;

    /**
     * Realm needs a public no-argument constructor. Here users stays null while converted_users
     * starts as an empty list.
     */
    public ProjectlistDataEach() {
        this.locked = false;
        this.converted_users = new RealmList<>();
        this.pendding = false;
        this.order = 0;
        this.closed = false;
    }

    /**
     * The given users list is stored by reference. id and title are stored as passed, even if they
     * are null.
     */
    public ProjectlistDataEach(String id, String title, RealmList<StringRealm> users) {
        this.locked = false;
        this.converted_users = new RealmList<>();
        this.pendding = false;
        this.order = 0;
        this.closed = false;
        this.id = id;
        this.title = title;
        this.users = users;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public RealmList<StringRealm> getUsers() {
        return users;
    }

    public void setUsers(RealmList<StringRealm> users) {
        this.users = users;
    }

    public boolean isPendding() {
        return pendding;
    }

    public void setPendding(boolean pendding) {
        this.pendding = pendding;
    }

    /**
     * Starts at 0 from both constructors until setOrder changes it.
     */
    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public Boolean getClosed() {
        return closed;
    }

    public void setClosed(Boolean closed) {
        this.closed = closed;
    }

    public RealmList<Users> getConverted_users() {
        return converted_users;
    }

    /**
     * Replaces the list reference that the constructors created.
     */
    public void setConverted_users(RealmList<Users> converted_users) {
        this.converted_users = converted_users;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMembership_enc_key() {
        return membership_enc_key;
    }

    public void setMembership_enc_key(String membership_enc_key) {
        this.membership_enc_key = membership_enc_key;
    }

    public Boolean getLocked() {
        return locked;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public String getMembership_condition() {
        return membership_condition;
    }

    public void setMembership_condition(String membership_condition) {
        this.membership_condition = membership_condition;
    }
}
