/*
 * Realm payload of the project list: three lists of ProjectlistDataEach entries (pending, active
 * and closed), the users they refer to, and an owning user id. It is stored under the fixed key
 * "ProjectListData", so a new upsert replaces the whole payload.
 */
package com.dordalia.app.models.realm_objects.projectlist_get;

import com.dordalia.app.libraries.realofit.annotion.Realofit;
import com.dordalia.app.models.realm_objects.global.Users;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class ProjectlistData extends RealmObject {
    /**
     * Pending, active and closed entries all use the same element class; only the list they sit in
     * tells their state apart.
     */
    @Realofit(ProjectlistDataEach.class)
    private RealmList<ProjectlistDataEach> pendings;
    @Realofit(ProjectlistDataEach.class)
    private RealmList<ProjectlistDataEach> projects;
    /**
     * The only list both constructors create empty, so on a fresh unmanaged instance it is never
     * null while the others can be.
     */
    @Realofit(ProjectlistDataEach.class)
    private RealmList<ProjectlistDataEach> closed_projects;
    /**
     * Users referenced by the entries, held once here instead of inside each entry.
     */
    @Realofit(Users.class)
    private RealmList<Users> users;
    /**
     * Fixed to "ProjectListData" by both constructors; a second payload written with copyToRealm
     * and the same key fails.
     */
    @PrimaryKey
    private String pid;
    /**
     * Not set by either constructor, so it stays null until setUser_id is called.
     */
    private String user_id;

    public ProjectlistData() {
        this.pid = "ProjectListData";
        closed_projects = new RealmList<>();
    }

    /**
     * The three lists are stored by reference and may be null; closed_projects is still a new
     * empty list.
     */
    public ProjectlistData(RealmList<ProjectlistDataEach> pendings, RealmList<ProjectlistDataEach> projects, RealmList<Users> users) {
        this.pid = "ProjectListData";
        closed_projects = new RealmList<>();
        this.pendings = pendings;
        this.projects = projects;
        this.users = users;
    }

    public RealmList<ProjectlistDataEach> getClosed_projects() {
        return closed_projects;
    }

    public void setClosed_projects(RealmList<ProjectlistDataEach> closed_projects) {
        this.closed_projects = closed_projects;
    }

    public RealmList<ProjectlistDataEach> getPendings() {
        return pendings;
    }

    public void setPendings(RealmList<ProjectlistDataEach> pendings) {
        this.pendings = pendings;
    }

    public RealmList<Users> getUsers() {
        return users;
    }

    public void setUsers(RealmList<Users> users) {
        this.users = users;
    }

    public RealmList<ProjectlistDataEach> getProjects() {
        return projects;
    }

    public void setProjects(RealmList<ProjectlistDataEach> projects) {
        this.projects = projects;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
