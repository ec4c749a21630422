/*
 * Realm row for one project entry in a project list, keyed by id and carrying its title, members
 * and a pending flag. Both constructors clear the flag; the three-argument one fills id, title and
 * users but leaves project_id null.
 */
package com.dordalia.app.models.realm_objects.projectlist_get;

import com.dordalia.app.libraries.realofit.annotion.Realofit;
import com.dordalia.app.models.realm_objects.global.Users;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ProjectListDataEachWebSocket
        extends RealmObject {
    /**
     * Primary key, so rows with the same id overwrite each other when upserted.
     */
    @PrimaryKey
    private String id ;
    private String title ;
    /**
     * Separate from id, and only set through setProject_id.
     */
    private String project_id ;
    @Realofit(Users.class)
    private RealmList<Users> users ;
    /**
     * Set to false by both constructors; it becomes true only through setPendding.
     */
    private boolean pendding ;

    public ProjectListDataEachWebSocket() {
        pendding = false ;
    }

    /**
     * Takes the users list by reference; it may be null.
     */
    public ProjectListDataEachWebSocket(String id, String title, RealmList<Users> users) {
        pendding = false ;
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

    public boolean isPendding() {
        return pendding;
    }

    public void setPendding(boolean pendding) {
        this.pendding = pendding;
    }

    public RealmList<Users> getUsers() {
        return users;
    }

    public void setUsers(RealmList<Users> users) {
        this.users = users;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }
}
