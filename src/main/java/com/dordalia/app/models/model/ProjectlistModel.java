/*
 * Keeps each user's project list in the local Realm and feeds it to the project-list model
 * callback. A user's ProjectlistData row, looked up by user_id, owns ordered lists of open and
 * closed projects. Its ProjectlistDataEach entries also carry the user_id, so queries such as
 * filter can reach them directly. saveAll rebuilds that row from a server response, decrypting
 * titles and setting the locked and pending flags, while the add, close, accept and remove methods
 * apply single changes. getAll and getAllClosedProject share one results field and one change
 * listener, so only the query made last notifies; onDestory detaches it.
 */
package com.dordalia.app.models.model;

import com.dordalia.app.fragments.projectlist.IProjectlist;
import com.dordalia.app.libraries.model.Model;
import com.dordalia.app.libraries.realofit.helper.StringRealm;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.libraries.zero_knowledge.Encryptor;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.project_get.Project;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectListDataEachWebSocket;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistData;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistDataEach;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.List;

public class ProjectlistModel extends Model implements  RealmChangeListener<RealmResults<ProjectlistData>>
{
    IProjectlist.IModel model;
    Realm realm;
    /**
     * The query whose listener is active; it is replaced by getAll, getAllClosedProject and the
     * saveAll success callback.
     */
    RealmResults<ProjectlistData> result;
    /**
     * The list most recently handed out by getAll, getAllClosedProject or saveAll.
     */
    RealmList<ProjectlistDataEach> data_list;
    ProjectlistModel _self;

    public ProjectlistModel(IProjectlist.IModel model, Realm realm)
    {
        this.realm = realm;
        this.model = model;
        _self = this;
    }
    /**
     * Users are saved before the entry, so its converted users point to stored rows. pos must lie
     * between 0 and the list size. If the user has no ProjectlistData, the entry is stored but not
     * added to any list.
     */
    public void addProjectFromWebsocket(ProjectListDataEachWebSocket _project,int pos,String user_id)
    {
        realm.beginTransaction();
        RealmResults<ProjectlistData> res = realm.where(ProjectlistData.class).equalTo("user_id",user_id).findAll();
        ProjectlistDataEach each = new ProjectlistDataEach();
        each.setUser_id(user_id);
        each.setTitle(_project.getTitle());
        each.setId(_project.getId());
        each.setPendding(_project.isPendding());
        // Each participant is kept twice: as a plain id in users and as the Users object in
        // converted_users.
        RealmList<StringRealm> _users = new RealmList<>();
        for(Users _user:_project.getUsers())
        {
            _users.add(new StringRealm(_user.getId()));
        }
        each.setUsers(_users);
        each.setConverted_users(_project.getUsers());
        realm.copyToRealmOrUpdate(_project.getUsers());
        ProjectlistDataEach savedEach = realm.copyToRealmOrUpdate(each);
        if(res.size()>0)
        {
            res.first().getProjects().add(pos,savedEach);
        }
        realm.commitTransaction();
    }

    public void addProjectFromProject(Project project,int pos,String user_id)
    {
        // A null project fails fast with an explicit message instead of failing at the first
        // getData call.
        if(project == null)
        {
            throw new NullPointerException("project can't be null !");
        }

        ProjectlistDataEach each = new ProjectlistDataEach();
        // With a membership key the stored title is decrypted using that key; without one it is
        // stored as received.
        if(project.getData().getMembership_enc_key()!=null)
        {
            each.setTitle(AES.decrypt(Encryptor.getInstance().setAESKey(project.getData().getMembership_enc_key()), project.getData().getTitle()));
        }
        else
        {
            each.setTitle(project.getData().getTitle());
        }
        each.setConverted_users(project.getData().getUsers());
        each.setId(project.getData().getId());
        each.setUser_id(user_id);
        // The lookup runs before the transaction opens, and the entry is only inserted into the
        // list when the user already has a ProjectlistData row.
        RealmResults<ProjectlistData> lst = realm.where(ProjectlistData.class).equalTo("user_id",user_id).findAll();
        realm.beginTransaction();
        ProjectlistDataEach savedEach = realm.copyToRealmOrUpdate(each);
        if(lst.size()>0)
        {
            lst.get(0).getProjects().add(pos,savedEach);
        }
        realm.commitTransaction();
    }

    /**
     * Same steps as addProjectFromWebsocket, except that the entry is always marked pending,
     * whatever the websocket payload says.
     */
    public void addPenddingProjectFromWebsocket(ProjectListDataEachWebSocket _project,int pos,String user_id)
    {
        realm.beginTransaction();
        RealmResults<ProjectlistData> res = realm.where(ProjectlistData.class).equalTo("user_id",user_id).findAll();
        ProjectlistDataEach each = new ProjectlistDataEach();
        each.setUser_id(user_id);
        each.setTitle(_project.getTitle());
        each.setId(_project.getId());
        each.setPendding(true);
        RealmList<StringRealm> _users = new RealmList<>();
        for(Users _user:_project.getUsers())
        {
            _users.add(new StringRealm(_user.getId()));
        }
        each.setUsers(_users);
        each.setConverted_users(_project.getUsers());
        realm.copyToRealmOrUpdate(_project.getUsers());
        ProjectlistDataEach savedEach = realm.copyToRealmOrUpdate(each);
        if(res.size()>0)
        {
            res.first().getProjects().add(pos,savedEach);
        }
        realm.commitTransaction();
    }

    public int removeProject(String pid)
    {
        // Every entry with this id is deleted, whichever user it belongs to, and deleted objects
        // also vanish from the lists that held them.
        RealmResults<ProjectlistDataEach> res = realm.where(ProjectlistDataEach.class).equalTo("id",pid).findAll();
        if(res.size()>0)
        {
            realm.beginTransaction();
            res.deleteAllFromRealm();
            realm.commitTransaction();
        }
        return 0;
    }

    public int closeProject(String pid,String user_id)
    {
        // pos counts the entries before the match, so it is the index the project had in the open
        // list. When no entry matches, it ends at the list size, and it stays 0 when the user has
        // no row.
        int pos = 0;
        RealmResults<ProjectlistData> res = realm.where(ProjectlistData.class).equalTo("user_id",user_id).findAll();
        if(res.size()>0)
        {
            for (ProjectlistDataEach each : res.first().getProjects()) {
                if (each.getId().equals(pid)) {
                    realm.beginTransaction();
                    // The list is only changed right before break, so the iteration never
                    // continues over the modified list. The project goes to the top of the closed
                    // list.
                    res.first().getProjects().remove(each);
                    res.first().getClosed_projects().add(0, each);
                    realm.commitTransaction();
                    break;
                }
                pos++;
            }
        }
        return  pos;
    }

    public RealmList<ProjectlistDataEach> getAll(String user_id)
    {
        // The previous listener is removed first so that one instance never listens to two
        // queries.
        if(result!=null)
        {
            result.removeChangeListener(this);
        }
        result = realm.where(ProjectlistData.class).equalTo("user_id",user_id).findAll();
        result.addChangeListener(_self);
        // Returns null, not an empty list, when the user has no stored row.
        if(result.size()>0)
        {
            data_list = result.first().getProjects();
            return data_list;
        }
        return null;
    }
    public List<ProjectlistDataEach> filter(String user_id,String keyword)
    {
        List<ProjectlistDataEach> result;
        // Case-insensitive substring match on the title, limited to the user's own entries; for
        // example, keyword plan matches a title Weekly Planning.
        RealmResults<ProjectlistDataEach> res = realm.where(ProjectlistDataEach.class).beginGroup().equalTo("user_id",user_id).contains("title",keyword, Case.INSENSITIVE).endGroup().findAll();
        // Returns null rather than an empty list when nothing matches.
        if(res.size()>0)
        {
            result = res.subList(0,res.size());
            return result;
        }
        return null;
    }

    /**
     * Shares result and the listener with getAll, so calling it replaces the listener that getAll
     * registered.
     */
    public RealmList<ProjectlistDataEach> getAllClosedProject(String user_id)
    {
        if(result!=null)
        {
            result.removeChangeListener(this);
        }
        result = realm.where(ProjectlistData.class).equalTo("user_id",user_id).findAll();
        result.addChangeListener(_self);
        if(result.size()>0)
        {
            data_list = result.first().getClosed_projects();
            return data_list;
        }
        return null;
    }

    public Boolean acceptProject(String pid)
    {
        // Only the first entry with this id has its pending flag cleared; the return value tells
        // whether any entry was found.
        RealmResults<ProjectlistDataEach> res = realm.where(ProjectlistDataEach.class).equalTo("id",pid).findAll();
        if(res.size()>0)
        {
            realm.beginTransaction();
            res.first().setPendding(false);
            realm.commitTransaction();
            return true;
        }
        return false;
    }

    public void saveAll(final ProjectlistData data,final String user_id)
    {

        // Returns at once when the Realm is closed, since a transaction cannot be started on it.
        if(realm.isClosed())
            return;

        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                data.setUser_id(user_id);
                // Appending user_id makes the stored pid differ per user; for example, pid p1 for
                // user u7 is stored as p1u7.
                data.setPid(data.getPid()+user_id);
                // Users are stored first so that the id lookups below can resolve each entry's
                // participants.
                for(Users user : data.getUsers())
                {
                    realm.copyToRealmOrUpdate(user);
                }
                RealmResults<ProjectlistData> res = realm.where(ProjectlistData.class).equalTo("user_id",user_id).findAll();
                // isEmpty means the user has no row yet. In that case foundData is the incoming
                // object itself, and its lists are saved as they are by the final copy. Otherwise
                // the stored row is reused, and its lists are cleared and refilled with stored
                // entries.
                Boolean isEmpty = false;
                ProjectlistData foundData = data;
                if(res.size()>0)
                {
                    foundData = res.first();
                }
                else
                {
                    isEmpty = true;
                }
                if(data.getProjects()!=null)
                {
                    if(!isEmpty)
                        foundData.getProjects().clear();
                    for(ProjectlistDataEach each : data.getProjects())
                    {
                        each.setUser_id(user_id);
                        // Each id in users is turned into its stored Users object; ids with no
                        // stored user are skipped.
                        for(StringRealm srlm : each.getUsers())
                        {
                            RealmResults<Users> us = realm.where(Users.class).equalTo("id",srlm.getVal()).findAll();
                            if(us.size()>0)
                            {
                                each.getConverted_users().add(us.first());
                            }
                        }

                        if(each.getMembership_enc_key()!=null)
                        {
                            // A non-empty result from setting the key leads to decrypting the
                            // title and unlocking the entry; an empty one leaves the title
                            // encrypted and marks the entry locked.
                            if(!Encryptor.getInstance().setAESKey(each.getMembership_enc_key()).equals("")) {
                                each.setTitle(Encryptor.getInstance().decrypt(each.getTitle()));
                                each.setLocked(false);
                            }
                            else
                                each.setLocked(true);
                        }



                        // These checks run after decryption, so an srp_needed or enc_needed
                        // condition locks the entry even when its title was decrypted.
                        if(each.getMembership_condition()!=null&&(each.getMembership_condition().equals("srp_needed")||each.getMembership_condition().equals("enc_needed")))
                            each.setLocked(true);
                        if(each.getMembership_condition()!=null&&each.getMembership_condition().equals("pending"))
                            each.setPendding(true);


                        if(!isEmpty)
                        foundData.getProjects().add(realm.copyToRealmOrUpdate(each));
                    }
                }

                if(data.getClosed_projects()!=null)
                {
                    if(!isEmpty)
                        foundData.getClosed_projects().clear();
                    // Each closed entry is inserted at index 0, so when the row already exists the
                    // stored order is the reverse of the response: A, B, C becomes C, B, A.
                    for(ProjectlistDataEach each : data.getClosed_projects())
                    {
                        if(each.getMembership_enc_key()!=null)
                        {
                            if(!Encryptor.getInstance().setAESKey(each.getMembership_enc_key()).equals("")) {
                                each.setTitle(Encryptor.getInstance().decrypt(each.getTitle()));
                                each.setLocked(false);
                            }
                            else
                                each.setLocked(true);
                        }
                        each.setUser_id(user_id);
                        for(StringRealm srlm : each.getUsers())
                        {
                            RealmResults<Users> us = realm.where(Users.class).equalTo("id",srlm.getVal()).findAll();
                            if(us.size()>0)
                            {
                                each.getConverted_users().add(us.first());
                            }
                        }
                        if(!isEmpty)
                        foundData.getClosed_projects().add(0,realm.copyToRealmOrUpdate(each));
                    }
                }
                if(data.getPendings()!=null)
                {
                    // Pending entries are added to the front of the open projects in reverse
                    // order, for a new row as well as an existing one, and each is flagged
                    // pending.
                    for(ProjectlistDataEach each : data.getPendings())
                    {
                        if(each.getMembership_enc_key()!=null)
                        {
                            if(!Encryptor.getInstance().setAESKey(each.getMembership_enc_key()).equals("")) {
                                each.setTitle(Encryptor.getInstance().decrypt(each.getTitle()));
                                each.setLocked(false);
                            }
                            else
                                each.setLocked(true);
                        }
                        each.setUser_id(user_id);
                        for(StringRealm srlm : each.getUsers())
                        {
                            RealmResults<Users> us = realm.where(Users.class).equalTo("id",srlm.getVal()).findAll();
                            if(us.size()>0)
                            {
                                each.getConverted_users().add(us.first());
                            }
                        }
                        each.setPendding(true);
                        foundData.getProjects().add(0,realm.copyToRealmOrUpdate(each));
                    }
                }
                // Saves the row with all its lists; for an existing row this is the object already
                // managed by the Realm.
                realm.copyToRealmOrUpdate(foundData);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Runs after the commit: the query and listener are rebuilt for this user, and
                // when no row exists the callback receives null.
                if(result!=null)
                {
                    result.removeChangeListener(_self);
                }
                result = realm.where(ProjectlistData.class).equalTo("user_id",user_id).findAll();
                result.addChangeListener(_self);
                if(result.size()>0)
                {
                    data_list = result.first().getProjects();
                } else {
                    model.fetchAll(null);
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // A failed write is only printed; the listener and data_list keep their previous
                // state.
                error.printStackTrace();
            }
        });

    }

    @Override
    public void onChange(RealmResults<ProjectlistData> results)
    {
        // Empty results send nothing here, unlike the null that saveAll sends when no row exists.
        if(model!=null&&results.size()>0)
        {
            model.fetchAll(results.first());
        }
    }

    @Override
    public void onDestory()
    {
        if(result!=null)
        {
            result.removeChangeListener(this);
        }
    }
    public void clearAllTables()
    {
        // Deletes every object of every stored type in this Realm, not only project lists.
        if(realm!=null) {
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }
    }

}
