/*
 * Keeps a local Realm copy of one project in step with project data handed in and with edits made
 * on screen, and pushes the stored project to an IProjectShow.IModel through fetchProject. The
 * two-argument getProject and getProjectArchive run an async transaction. It clears the stored
 * sheet tree, passes titles, names, task fields and tags through AES.decrypt when getKey() is
 * non-null, and builds each task list's converted_tasks flat list: a "section" header row followed
 * by that section's tasks in task_order order. It also saves a deduplicated tag list. On success
 * the result query is bound with this object as its change listener, so later commits call
 * fetchProject again. The synchronous edit methods each open their own transaction on the shared
 * realm, and most end by calling reorderTaskList to rebuild converted_tasks. onDestory cancels the
 * async work, detaches the listener and drops the realm, and must be the last call on the
 * instance.
 */
package com.dordalia.app.models.model;

import android.util.Log;

import com.dordalia.app.fragments.project_show.IProjectShow;
import com.dordalia.app.libraries.model.Model;
import com.dordalia.app.libraries.realofit.helper.StringRealm;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.global.userRoles;
import com.dordalia.app.models.realm_objects.project_get.ProjectData;
import com.dordalia.app.models.realm_objects.project_get.ProjectSheetTaskListSections;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistDataEach;
import com.dordalia.app.models.realm_objects.sheet_get.ProjectSheet;
import com.dordalia.app.models.realm_objects.task_get.ProjectSheetTaskListSectionTasks;
import com.dordalia.app.models.realm_objects.task_get.TaskCover;
import com.dordalia.app.models.realm_objects.task_list_get.ProjectSheetTaskList;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own change listener on the current project query, so any commit that touches the
 * shown project reaches the model again through onChange.
 */
public class ProjectShowModel extends Model implements RealmChangeListener<RealmResults<ProjectData>> {

    /**
     * Receives the project row through fetchProject from getProject, getProjectArchive and
     * onChange.
     */
    IProjectShow.IModel model;
    /**
     * Realm on the calling thread, used for every query and synchronous transaction; onDestory
     * sets it to null, which both async success callbacks check before querying.
     */
    Realm realm;
    /**
     * Live query for the project currently shown and the one holding this object as listener;
     * getProject, getProjectArchive and getProjectStright each replace it, the last without
     * attaching a listener.
     */
    RealmResults<ProjectData> result;
    RealmList<ProjectlistDataEach> data_list;
    /**
     * Same object as this, kept so the anonymous callbacks can register the outer instance as
     * listener.
     */
    ProjectShowModel _self;
    /**
     * Handle of the most recent async transaction, overwritten by each two-argument getProject or
     * getProjectArchive call and cancelled in onDestory.
     */
    RealmAsyncTask task;

    // suffix appended to project, sheet and list ids of the archived copy
    static String ARCHIVE = "__archive__";

    /**
     * Does no Realm work; the given Realm must stay open on the thread that calls the synchronous
     * methods.
     */
    public ProjectShowModel(IProjectShow.IModel model, Realm realm) {
        this.realm = realm;
        this.model = model;
        this._self = this;
    }

    /**
     * Returns the id of the user with that username only when the project with project_id also
     * lists that username among its users, and null otherwise; when several users share the
     * username, the first match is used.
     */
    public String findUserIDPoject(String project_id ,String user_info) {
        RealmResults<Users> users_list = this.realm.where(Users.class).equalTo("username", user_info).findAll();
        if(users_list.size() > 0) {
            RealmResults<ProjectData> users_project_also = this.realm.where(ProjectData.class).equalTo("id", project_id).equalTo("users.username", user_info).findAll();
            if(users_project_also.size() > 0) {
                return users_list.first().getId();
            }
            return null;
        }else{
            return null;
        }
    }

    /**
     * Returns the tasklist_id field, not the id, of the first task list whose sections hold the
     * task, or null when no list holds it.
     */
    public String findTaskListIDFromTaskID(String task_id) {
        RealmResults<ProjectSheetTaskList> list_item_parent = this.realm.where(ProjectSheetTaskList.class).equalTo("sections.tasks.id", task_id).findAll();
        if(list_item_parent.size() > 0) {
            return list_item_parent.first().getTasklist_id();
        }
        return null;
    }


    /**
     * Takes an unmanaged project graph, rewrites it in place (decrypted strings, header rows,
     * project ids, resolved users) and stores it in a background transaction. The realm parameter
     * of execute is the background instance and shadows the field, so every query inside the
     * transaction runs against it.
     */
    public void getProject(ProjectData data, String project_id) {
        task = realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Clears the stored tree of this project first so that rows missing from the new
                // data do not linger; deleteAllFromRealm on converted_tasks deletes the referenced
                // objects, header rows and tasks alike, then sections, then the sheets.
                RealmResults<ProjectData> current_data = realm.where(ProjectData.class).equalTo("id", project_id).findAll();
                if(current_data.size() > 0) {
                    for(ProjectSheet sheet: current_data.first().getSheets()) {
                        for(ProjectSheetTaskList task_list: sheet.getTask_lists()) {
                            task_list.getConverted_tasks().deleteAllFromRealm();
                            task_list.getSections().deleteAllFromRealm();
                        }
                    }
                    current_data.first().getSheets().deleteAllFromRealm();
                }

                // Users are stored before the task loop so that the Users lookups by assigned id
                // further down find them inside this same transaction.
                realm.copyToRealmOrUpdate(data.getUsers());

                // Collects every task tag met below, repeats included; it is an unmanaged list
                // used as a plain buffer and is deduplicated before saving.
                final List<StringRealm> tags = new RealmList<>();

                for(ProjectSheet sheet: data.getSheets()) {
                    // With a null key nothing is passed through AES.decrypt and every string is
                    // kept as received.
                    if(getKey() != null){
                        sheet.setTitle(AES.decrypt(getKey(), sheet.getTitle()));
                    }
                    for(final ProjectSheetTaskList each_task_list: sheet.getTask_lists()) {
                        if(getKey() != null){
                            each_task_list.setTitle(AES.decrypt(getKey(), each_task_list.getTitle()));
                        }
                        for(final ProjectSheetTaskListSections each_section: each_task_list.getSections()) {
                            if(getKey() != null){
                                each_section.setName(AES.decrypt(getKey(), each_section.getName()));
                            }

                            // A section whose task list is null gets no header row and adds
                            // nothing to converted_tasks.
                            if(each_section != null && each_section.getTasks() != null){
                                // header row placed before the section's tasks
                                ProjectSheetTaskListSectionTasks section_popup = new ProjectSheetTaskListSectionTasks();
                                // Header title is the section name plus its task count, e.g.
                                // section "Done" holding 3 tasks gives "Done (3)"; the id joins
                                // list id and section order, e.g. list "L1" with order "2" gives
                                // "L1 section 2", and type "section" marks it as a header, not a
                                // task.
                                section_popup.setTitle(each_section.getName() + " (" + each_section.getTasks().size() + ")" );
                                section_popup.setTasklistid(each_task_list.getId());
                                section_popup.setType("section");
                                section_popup.setOrder(each_section.getOrder());
                                section_popup.setId(each_task_list.getId() + " section " +  each_section.getOrder());

                                // Added before the section's tasks, so converted_tasks reads
                                // header, its tasks, next header, and so on, in section order.
                                each_task_list.getConverted_tasks().add(section_popup);


                                // A sort never calls its comparator for a list of fewer than two
                                // tasks, so a lone task gets here the project id, tags, decryption
                                // and user resolution that the comparator does for larger
                                // sections; a section with no tasks gets only its header.
                                if(each_section.getTasks() != null && each_section.getTasks().size() == 1) {
                                    each_section.getTasks().get(0).setProject_id(project_id);
                                    // The list keeps the same StringRealm objects, so the tag
                                    // decryption just below also changes the entries already in
                                    // tags.
                                    tags.addAll(each_section.getTasks().get(0).getTags());
                                    each_section.getTasks().get(0).setOrder_section(each_section.getOrder());
                                    // getEncrypted true marks a task whose title, description and
                                    // tags were already passed through AES.decrypt, so it is
                                    // skipped; the flag is set right after the decryption so later
                                    // passes skip it too.
                                    if (getKey() != null && !each_section.getTasks().get(0).getEncrypted()) {
                                        if (each_section.getTasks().get(0).getTags() != null && each_section.getTasks().get(0).getTags().size() > 0) {
                                            for (StringRealm tag : each_section.getTasks().get(0).getTags()) {
                                                tag.setVal(AES.decrypt(getKey(), tag.getVal()));
                                            }
                                        }

                                        each_section.getTasks().get(0).setTitle(AES.decrypt(getKey(), each_section.getTasks().get(0).getTitle()));
                                        each_section.getTasks().get(0).setDescription(AES.decrypt(getKey(), each_section.getTasks().get(0).getDescription()));
                                        each_section.getTasks().get(0).setEncrypted(true);

                                    }
                                    // Only an empty converted_users is filled, so running this
                                    // again adds no repeats; assigned ids with no stored user are
                                    // skipped.
                                    if (each_section.getTasks().get(0).getConverted_users().size() == 0) {
                                        for (StringRealm val : each_section.getTasks().get(0).getAssigned_to()) {
                                            RealmResults<Users> user = realm.where(Users.class).equalTo("id", val.getVal()).findAll();
                                            if (user.size() > 0) {
                                                each_section.getTasks().get(0).getConverted_users().add(user.first());
                                            }
                                        }
                                    }
                                }
                                // Sorts by each task's position in the list's task_order; an id
                                // missing from task_order gets -1 and sorts to the front. E.g.
                                // task_order [b, a] gives b index 0 and a index 1, so b comes
                                // first. Every task in a list of two or more takes part in at
                                // least one comparison, so the comparator also carries the
                                // per-task work, guarded so that repeating it on later comparisons
                                // changes nothing more.
                                Collections.sort(each_section.getTasks(), new Comparator<ProjectSheetTaskListSectionTasks>() {
                                    @Override
                                    public int compare(ProjectSheetTaskListSectionTasks s1, ProjectSheetTaskListSectionTasks s2) {
                                        int $s1 = each_task_list.getTask_order().indexOf(new StringRealm(s1.getId()));
                                        int $s2 = each_task_list.getTask_order().indexOf(new StringRealm(s2.getId()));

                                        if (ProjectShowModel.this.getKey() != null) {
                                            if (!s1.getEncrypted()) {
                                                s1.setTitle(AES.decrypt(ProjectShowModel.this.getKey(), s1.getTitle()));
                                                s1.setDescription(AES.decrypt(ProjectShowModel.this.getKey(), s1.getDescription()));

                                                if (s1.getTags() != null && s1.getTags().size() > 0) {
                                                    for (StringRealm tag : s1.getTags()) {
                                                        tag.setVal(AES.decrypt(ProjectShowModel.this.getKey(), tag.getVal()));
                                                    }
                                                }

                                                s1.setEncrypted(true);
                                            }

                                            if (!s2.getEncrypted()) {
                                                s2.setTitle(AES.decrypt(ProjectShowModel.this.getKey(), s2.getTitle()));
                                                s2.setDescription(AES.decrypt(ProjectShowModel.this.getKey(), s2.getDescription()));

                                                if (s2.getTags() != null && s2.getTags().size() > 0) {
                                                    for (StringRealm tag : s2.getTags()) {
                                                        tag.setVal(AES.decrypt(ProjectShowModel.this.getKey(), tag.getVal()));
                                                    }
                                                }

                                                s2.setEncrypted(true);
                                            }
                                        }

                                        // Both order and order_section take the section's order;
                                        // the multi-criteria filter matches order_section against
                                        // the section asked for.
                                        s1.setOrder(each_section.getOrder());
                                        s2.setOrder(each_section.getOrder());
                                        s1.setOrder_section(each_section.getOrder());
                                        s2.setOrder_section(each_section.getOrder());
                                        // Runs on every comparison, so the same tags are added
                                        // many times; the HashSet step below removes the repeats.
                                        tags.addAll(s1.getTags());
                                        tags.addAll(s2.getTags());

                                        // The project id stamped on each task lets filter and
                                        // getSectionFromProjectID find tasks by project.
                                        s1.setProject_id(project_id);
                                        s2.setProject_id(project_id);

                                        if (s1.getConverted_users().size() == 0) {
                                            for (StringRealm val : s1.getAssigned_to()) {
                                                RealmResults<Users> user = realm.where(Users.class).equalTo("id", val.getVal()).findAll();
                                                if (user.size() > 0) {
                                                    s1.getConverted_users().add(user.first());
                                                }
                                            }
                                        }

                                        if (s2.getConverted_users().size() == 0) {
                                            for (StringRealm val : s2.getAssigned_to()) {
                                                RealmResults<Users> user = realm.where(Users.class).equalTo("id", val.getVal()).findAll();
                                                if (user.size() > 0) {
                                                    s2.getConverted_users().add(user.first());
                                                }
                                            }
                                        }


                                        // Only the two task_order indices decide the result; the
                                        // work above is done whatever the outcome.
                                        if ($s1 > $s2) {
                                            return 1;
                                        } else if ($s2 > $s1) {
                                            return -1;
                                        } else {
                                            return 0;
                                        }


                                    }
                                });



                                // Tasks follow their header in the sorted order, which is the
                                // order a view reading converted_tasks shows.
                                each_task_list.getConverted_tasks().addAll(each_section.getTasks());
                            }

                        }

                    }
                }


                Set<StringRealm> set = new HashSet<>();
                set.addAll(tags);
                tags.clear();
                tags.addAll(set);

                // Saved as a new RealmList holding the deduplicated tags in set order, which is
                // not the order they were met.
                data.setTags(new RealmList<StringRealm>(tags.toArray(new StringRealm[tags.size()])));
                // The first save writes the whole rewritten graph, including the new sheets,
                // lists, sections and header rows.
                realm.copyToRealmOrUpdate(data);



                // Collects the managed user copies and stores them as users_temp with a second
                // save of the project.
                RealmList<Users> data_realmlist = new RealmList<>();
                for(Users users_val: data.getUsers()) {
                    data_realmlist.add(realm.copyToRealmOrUpdate(users_val));
                }

                data.setUsers_temp(data_realmlist);
                realm.copyToRealmOrUpdate(data);

            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // On the first call the query is simply bound; on later calls the listener is
                // first removed from the old result so that only the new query holds it. The realm
                // check covers onDestory having run while the transaction was still working.
                if (result == null) {
                    if (realm != null) {
                        result = realm.where(ProjectData.class).equalTo("id", project_id).findAll();
                        if (result.size() > 0) {
                            result.addChangeListener(_self);
                            // fetchProject is called only when the saved row is found by its id.
                            model.fetchProject(result.get(0));
                        }
                    }
                } else {
                    result.removeChangeListener(ProjectShowModel.this);
                    if (realm != null) {
                        result = realm.where(ProjectData.class).equalTo("id", project_id).findAll();
                        if (result.size() > 0) {
                            result.addChangeListener(_self);
                            model.fetchProject(result.get(0));
                        }
                    }
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // Failures are printed and logged only; the model gets no call, so the view keeps
                // whatever it showed before.
                error.printStackTrace();
                Log.d("sdsd","err");
            }
        });
    }

    /**
     * Same pipeline as the two-argument getProject, but the graph is stored under suffixed ids,
     * e.g. project "p1" becomes "p1__archive__", and each sheet and task list id gets the suffix
     * too, so the archived copy sits beside the live rows instead of replacing them. Task ids are
     * not suffixed, and tasks get the plain project_id.
     */
    public void getProjectArchive(ProjectData data, String project_id) {
        task = realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Clears the previously stored archive copy, found by the suffixed project id.
                RealmResults<ProjectData> current_data = realm.where(ProjectData.class).equalTo("id", project_id + ARCHIVE).findAll();
                if(current_data.size() > 0) {
                    for(ProjectSheet sheet: current_data.first().getSheets()) {
                        for(ProjectSheetTaskList task_list: sheet.getTask_lists()) {
                            task_list.getConverted_tasks().deleteAllFromRealm();
                            task_list.getSections().deleteAllFromRealm();
                        }
                    }
                    current_data.first().getSheets().deleteAllFromRealm();
                }

                // Ids change on the caller's own object, before the header rows are built, so
                // header ids and tasklistid below use the suffixed list ids.
                data.setId(data.getId() + ARCHIVE);
                for(ProjectSheet sheet: data.getSheets()) {
                    sheet.setId(sheet.getId() + ARCHIVE);
                    // Sheets with a null task list set keep their lists unrenamed.
                    if(sheet.getTask_lists() != null) {

                        for (ProjectSheetTaskList list : sheet.getTask_lists()) {
                            list.setId(list.getId() + ARCHIVE);
                        }
                    }
                }

                realm.copyToRealmOrUpdate(data.getUsers());

                final List<StringRealm> tags = new RealmList<>();

                for(ProjectSheet sheet: data.getSheets()) {
                    if(getKey() != null){
                        sheet.setTitle(AES.decrypt(getKey(), sheet.getTitle()));
                    }
                    for(final ProjectSheetTaskList each_task_list: sheet.getTask_lists()) {
                        if(getKey() != null){
                            each_task_list.setTitle(AES.decrypt(getKey(), each_task_list.getTitle()));
                        }
                        for(final ProjectSheetTaskListSections each_section: each_task_list.getSections()) {
                            if(getKey() != null){
                                each_section.setName(AES.decrypt(getKey(), each_section.getName()));
                            }

                            if(each_section != null && each_section.getTasks() != null){
                                ProjectSheetTaskListSectionTasks section_popup = new ProjectSheetTaskListSectionTasks();
                                section_popup.setTitle(each_section.getName() + " (" + each_section.getTasks().size() + ")" );
                                section_popup.setTasklistid(each_task_list.getId());
                                section_popup.setType("section");
                                section_popup.setOrder(each_section.getOrder());
                                section_popup.setId(each_task_list.getId() + " section " +  each_section.getOrder());

                                each_task_list.getConverted_tasks().add(section_popup);


                                if(each_section.getTasks() != null && each_section.getTasks().size() == 1) {
                                    each_section.getTasks().get(0).setProject_id(project_id);
                                    tags.addAll(each_section.getTasks().get(0).getTags());
                                    each_section.getTasks().get(0).setOrder_section(each_section.getOrder());
                                    if (getKey() != null && !each_section.getTasks().get(0).getEncrypted()) {
                                        if (each_section.getTasks().get(0).getTags() != null && each_section.getTasks().get(0).getTags().size() > 0) {
                                            for (StringRealm tag : each_section.getTasks().get(0).getTags()) {
                                                tag.setVal(AES.decrypt(getKey(), tag.getVal()));
                                            }
                                        }

                                        each_section.getTasks().get(0).setTitle(AES.decrypt(getKey(), each_section.getTasks().get(0).getTitle()));
                                        each_section.getTasks().get(0).setDescription(AES.decrypt(getKey(), each_section.getTasks().get(0).getDescription()));
                                        each_section.getTasks().get(0).setEncrypted(true);

                                    }
                                    if (each_section.getTasks().get(0).getConverted_users().size() == 0) {
                                        for (StringRealm val : each_section.getTasks().get(0).getAssigned_to()) {
                                            RealmResults<Users> user = realm.where(Users.class).equalTo("id", val.getVal()).findAll();
                                            if (user.size() > 0) {
                                                each_section.getTasks().get(0).getConverted_users().add(user.first());
                                            }
                                        }
                                    }
                                }
                                Collections.sort(each_section.getTasks(), new Comparator<ProjectSheetTaskListSectionTasks>() {
                                    @Override
                                    public int compare(ProjectSheetTaskListSectionTasks s1, ProjectSheetTaskListSectionTasks s2) {
                                        int $s1 = each_task_list.getTask_order().indexOf(new StringRealm(s1.getId()));
                                        int $s2 = each_task_list.getTask_order().indexOf(new StringRealm(s2.getId()));

                                        if (ProjectShowModel.this.getKey() != null) {
                                            if (!s1.getEncrypted()) {
                                                s1.setTitle(AES.decrypt(ProjectShowModel.this.getKey(), s1.getTitle()));
                                                s1.setDescription(AES.decrypt(ProjectShowModel.this.getKey(), s1.getDescription()));

                                                if (s1.getTags() != null && s1.getTags().size() > 0) {
                                                    for (StringRealm tag : s1.getTags()) {
                                                        tag.setVal(AES.decrypt(ProjectShowModel.this.getKey(), tag.getVal()));
                                                    }
                                                }

                                                s1.setEncrypted(true);
                                            }

                                            if (!s2.getEncrypted()) {
                                                s2.setTitle(AES.decrypt(ProjectShowModel.this.getKey(), s2.getTitle()));
                                                s2.setDescription(AES.decrypt(ProjectShowModel.this.getKey(), s2.getDescription()));

                                                if (s2.getTags() != null && s2.getTags().size() > 0) {
                                                    for (StringRealm tag : s2.getTags()) {
                                                        tag.setVal(AES.decrypt(ProjectShowModel.this.getKey(), tag.getVal()));
                                                    }
                                                }

                                                s2.setEncrypted(true);
                                            }
                                        }

                                        s1.setOrder(each_section.getOrder());
                                        s2.setOrder(each_section.getOrder());
                                        s1.setOrder_section(each_section.getOrder());
                                        s2.setOrder_section(each_section.getOrder());
                                        tags.addAll(s1.getTags());
                                        tags.addAll(s2.getTags());

                                        s1.setProject_id(project_id);
                                        s2.setProject_id(project_id);

                                        if (s1.getConverted_users().size() == 0) {
                                            for (StringRealm val : s1.getAssigned_to()) {
                                                RealmResults<Users> user = realm.where(Users.class).equalTo("id", val.getVal()).findAll();
                                                if (user.size() > 0) {
                                                    s1.getConverted_users().add(user.first());
                                                }
                                            }
                                        }

                                        if (s2.getConverted_users().size() == 0) {
                                            for (StringRealm val : s2.getAssigned_to()) {
                                                RealmResults<Users> user = realm.where(Users.class).equalTo("id", val.getVal()).findAll();
                                                if (user.size() > 0) {
                                                    s2.getConverted_users().add(user.first());
                                                }
                                            }
                                        }


                                        if ($s1 > $s2) {
                                            return 1;
                                        } else if ($s2 > $s1) {
                                            return -1;
                                        } else {
                                            return 0;
                                        }


                                    }
                                });



                                each_task_list.getConverted_tasks().addAll(each_section.getTasks());
                            }

                        }

                    }
                }


                Set<StringRealm> set = new HashSet<>();
                set.addAll(tags);
                tags.clear();
                tags.addAll(set);

                data.setTags(new RealmList<StringRealm>(tags.toArray(new StringRealm[tags.size()])));
                realm.copyToRealmOrUpdate(data);



                RealmList<Users> data_realmlist = new RealmList<>();
                for(Users users_val: data.getUsers()) {
                    data_realmlist.add(realm.copyToRealmOrUpdate(users_val));
                }

                data.setUsers_temp(data_realmlist);
                realm.copyToRealmOrUpdate(data);

            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // onDestory may have cleared realm before the transaction finished; nothing is
                // queried or pushed then.
                if (realm == null) {
                    return;
                }
                if (result == null) {

                        result = realm.where(ProjectData.class).equalTo("id", project_id + ARCHIVE).findAll();
                        if (result.size() > 0) {
                            result.addChangeListener(_self);
                            model.fetchProject(result.get(0));
                        }

                } else {
                    // Detaching from the old query first keeps a single result bound to this
                    // listener.
                    result.removeChangeListener(ProjectShowModel.this);

                        result = realm.where(ProjectData.class).equalTo("id", project_id + ARCHIVE).findAll();
                        if (result.size() > 0) {
                            result.addChangeListener(_self);
                            model.fetchProject(result.get(0));
                        }

                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                Log.d("sdsd","err");
            }
        });
    }

    /**
     * Reads the already stored project without writing, binds the listener to it and pushes it to
     * the model; when no row has that id nothing is called.
     */
    public void getProject(String project_id) {
        result = realm.where(ProjectData.class).equalTo("id", project_id).findAll();
        if(result.size() > 0) {
            result.addChangeListener(_self);
            model.fetchProject(result.get(0));
        }
    }

    /**
     * Returns the stored project or null, with no listener and no model call, but still replaces
     * the result field.
     */
    public ProjectData getProjectStright(String project_id) {
        result = realm.where(ProjectData.class).equalTo("id", project_id).findAll();
        if(result.size() > 0) {
            return result.first();
        }

        return null;
    }

    /**
     * Stores the title exactly as given, without AES.decrypt; returns false when no sheet has that
     * id.
     */
    public Boolean changeSheetTitle(String sheet_id, String sheet_title) {
        RealmResults<ProjectSheet> sheet = realm.where(ProjectSheet.class).equalTo("id", sheet_id).findAll();
        if(sheet.size() > 0) {
            realm.beginTransaction();
            sheet.first().setTitle(sheet_title);
            realm.commitTransaction();
            return true;
        }else{
            return false;
        }
    }

    /**
     * Deletes bottom up: the tasks of each section, then the sections, then the sheet's task
     * lists, then the sheet; each level is reached through its parent, so the parent has to go
     * last.
     */
    public Boolean removeSheet(String sheet_id) {
        RealmResults<ProjectSheet> sheet_list = realm.where(ProjectSheet.class).equalTo("id", sheet_id).findAll();
        if(sheet_list.size() > 0) {
            realm.beginTransaction();

            for(ProjectSheetTaskList list: sheet_list.first().getTask_lists()) {
                for(ProjectSheetTaskListSections section: list.getSections()) {
                    section.getTasks().deleteAllFromRealm();
                }

                list.getSections().deleteAllFromRealm();

            }

            sheet_list.first().getTask_lists().deleteAllFromRealm();


            sheet_list.deleteAllFromRealm();
            realm.commitTransaction();
            return true;
        }
        return false;
    }

    /**
     * Builds header rows and sorted converted_tasks for an unmanaged sheet, then appends it to the
     * project's sheets in the same transaction; adding an unmanaged object to a managed RealmList
     * copies it into Realm. Only the sheet title goes through AES.decrypt here, and the comparator
     * only orders tasks, without stamping project ids or resolving users. Returns false when the
     * project is not stored.
     */
    public Boolean addSheet(final ProjectSheet data, String project_id) {
        RealmResults<ProjectData> data_list = realm.where(ProjectData.class).equalTo("id", project_id).findAll();
        if(data_list.size() > 0) {



            realm.beginTransaction();


                            if(getKey() != null){
                                data.setTitle(AES.decrypt(getKey(), data.getTitle()));
                            }
                            for(final ProjectSheetTaskList each_task_list: data.getTask_lists()) {

                                for(final ProjectSheetTaskListSections each_section: each_task_list.getSections()) {


                                    if(each_section != null && each_section.getTasks() != null){
                                        ProjectSheetTaskListSectionTasks section_popup = new ProjectSheetTaskListSectionTasks();
                                        section_popup.setTitle(each_section.getName() + " (" + each_section.getTasks().size() + ")" );
                                        section_popup.setTasklistid(each_task_list.getId());
                                        section_popup.setType("section");
                                        section_popup.setOrder(each_section.getOrder());
                                        section_popup.setId(each_task_list.getId() + " section " +  each_section.getOrder());

                                        each_task_list.getConverted_tasks().add(section_popup);


                                        Collections.sort(each_section.getTasks(), new Comparator<ProjectSheetTaskListSectionTasks>() {
                                            @Override
                                            public int compare(ProjectSheetTaskListSectionTasks s1, ProjectSheetTaskListSectionTasks s2) {
                                                int $s1 = each_task_list.getTask_order().indexOf(new StringRealm(s1.getId()));
                                                int $s2 = each_task_list.getTask_order().indexOf(new StringRealm(s2.getId()));

                                                if ($s1 > $s2) {
                                                    return 1;
                                                } else if ($s2 > $s1) {
                                                    return -1;
                                                } else {
                                                    return 0;
                                                }

                                            }
                                        });



                                        each_task_list.getConverted_tasks().addAll(each_section.getTasks());
                                    }



                                }



                            }



                // Appending inside the open transaction stores the whole sheet graph together with
                // its new header rows.
                data_list.first().getSheets().add(data);

            realm.commitTransaction();
            return true;
        }
        return false;
    }

    /**
     * Adds an unmanaged task list to a stored sheet, passing the list title and the names of
     * sections that have tasks through AES.decrypt when a key is set, and building its
     * converted_tasks before the list is appended; returns false when the sheet is not found.
     */
    public Boolean addTaskList(ProjectSheetTaskList data, String sheet_id) {
        RealmResults<ProjectSheet> sheet_list = realm.where(ProjectSheet.class).equalTo("id", sheet_id).findAll();
        if(sheet_list.size() > 0) {
                ProjectSheet current_sheet = sheet_list.first();
                realm.beginTransaction();
                if(getKey() != null){
                    data.setTitle(AES.decrypt(getKey(), data.getTitle()));
                }
                for(final ProjectSheetTaskListSections each_section: data.getSections()) {


                    if(each_section != null && each_section.getTasks() != null){

                        // The name is decrypted before the header title is built from it, so the
                        // header shows the readable name.
                        if(getKey() != null){
                            each_section.setName(AES.decrypt(getKey(), each_section.getName()));
                        }

                        ProjectSheetTaskListSectionTasks section_popup = new ProjectSheetTaskListSectionTasks();
                        section_popup.setTitle(each_section.getName() + " (" + each_section.getTasks().size() + ")" );
                        section_popup.setTasklistid(data.getId());
                        section_popup.setType("section");
                        section_popup.setOrder(each_section.getOrder());
                        section_popup.setId(data.getId() + " section " +  each_section.getOrder());

                        data.getConverted_tasks().add(section_popup);


                        Collections.sort(each_section.getTasks(), new Comparator<ProjectSheetTaskListSectionTasks>() {
                            @Override
                            public int compare(ProjectSheetTaskListSectionTasks s1, ProjectSheetTaskListSectionTasks s2) {
                                int $s1 = data.getTask_order().indexOf(new StringRealm(s1.getId()));
                                int $s2 = data.getTask_order().indexOf(new StringRealm(s2.getId()));

                                if ($s1 > $s2) {
                                    return 1;
                                } else if ($s2 > $s1) {
                                    return -1;
                                } else {
                                    return 0;
                                }

                            }
                        });

                        data.getConverted_tasks().addAll(each_section.getTasks());
                    }



                }
                current_sheet.getTask_lists().add(data);
                realm.commitTransaction();
                return true;
        }
        return false;
    }





    /**
     * Removes every list with that id: converted_tasks objects (headers and tasks), then each
     * section's remaining tasks, then the sections, then the list rows.
     */
    public Boolean removeTaskList(String task_list_id) {
        RealmResults<ProjectSheetTaskList> list = realm.where(ProjectSheetTaskList.class).equalTo("id", task_list_id).findAll();
        if(list.size() > 0) {
            realm.beginTransaction();
            for(ProjectSheetTaskList each_list: list) {
                each_list.getConverted_tasks().deleteAllFromRealm();
                for(ProjectSheetTaskListSections section: each_list.getSections()) {
                    section.getTasks().deleteAllFromRealm();
                }
                each_list.getSections().deleteAllFromRealm();
            }
            list.deleteAllFromRealm();
            realm.commitTransaction();
            return true;
        }
        return false;
    }

    /**
     * With is_encrypt true and a key set, the title passes through AES.decrypt before storing;
     * otherwise it is stored as given. Returns false when the list is not found.
     */
    public Boolean changeTaskList(String list_id, String list_title, boolean is_encrypt) {
        RealmResults<ProjectSheetTaskList> list = realm.where(ProjectSheetTaskList.class).equalTo("id", list_id).findAll();
        if(list.size() > 0) {
            realm.beginTransaction();
            String curren_title = list_title;

            if(getKey() != null && is_encrypt) {
                curren_title = AES.decrypt(getKey(), list_title);
            }

            list.first().setTitle(curren_title);
            realm.commitTransaction();
            return true;
        }
        return false;
    }

    /**
     * Writes the edited task with copyToRealmOrUpdate and then rebuilds converted_tasks of the
     * list that holds it. The list is looked up before the write and read after the commit, so the
     * task must already sit in a section of some list, or first() throws on the empty result.
     * Returns true whenever it returns.
     */
    public Boolean updateTask(ProjectSheetTaskListSectionTasks data) {

        RealmResults<ProjectSheetTaskList> task_list = realm.where(ProjectSheetTaskList.class).equalTo("sections.tasks.id", data.getId()).findAll();

                realm.beginTransaction();

                // setConvertedUsers appends without clearing, so data is expected to arrive with
                // an empty converted_users.
                setConvertedUsers(data);
                if (getKey() != null) {
                    // The encrypted flag guards against passing already decrypted text through
                    // AES.decrypt a second time.
                    if(!data.getEncrypted()) {
                        if(data.getTags() != null && data.getTags().size() > 0) {
                            for (StringRealm tag : data.getTags()) {
                                tag.setVal(AES.decrypt(getKey(), tag.getVal()));
                            }
                        }

                        data.setTitle(AES.decrypt(getKey(), data.getTitle()));
                        data.setDescription(AES.decrypt(getKey(), data.getDescription()));
                        data.setEncrypted(true);
                    }


                }



                realm.copyToRealmOrUpdate(data);
                realm.commitTransaction();
                // The list's own task_order is passed back in, so this only rebuilds
                // converted_tasks with the stored order.
                reorderTaskList(task_list.first().getId(), task_list.first().getTask_order());

        return true;
    }


    /**
     * Rebuilds converted_tasks of one list from its sections in a single transaction: the
     * task_order is replaced by the given values, then each section gets a header row followed by
     * its tasks sorted by the new order. E.g. task_order [t2, t1] and a section holding t1, t2
     * gives header, t2, t1. Returns false when the list is not found.
     */
    public Boolean reorderTaskList(String task_list_id, RealmList<StringRealm> task_list_order) {
        final RealmResults<ProjectSheetTaskList> list = realm.where(ProjectSheetTaskList.class).equalTo("id", task_list_id).findAll();

        if(list.size() > 0) {
            realm.beginTransaction();

            // clear on a RealmList only drops the links, so the tasks stay in their sections and
            // are linked again below.
            list.first().getConverted_tasks().clear();
            // The values are copied out first because callers often pass this same list's
            // task_order, which the clear below would otherwise empty before it is read.
            List<String> order_vals = new ArrayList<>();
            for (StringRealm v : task_list_order) {
                order_vals.add(v.getVal());
            }
            list.first().getTask_order().clear();
            for (String v : order_vals) {
                list.first().getTask_order().add(new StringRealm(v));
            }


            for(final ProjectSheetTaskListSections each_section: list.first().getSections()) {

                if(each_section != null && each_section.getTasks() != null){
                    ProjectSheetTaskListSectionTasks section_popup = new ProjectSheetTaskListSectionTasks();
                    section_popup.setTitle(each_section.getName() + " (" + each_section.getTasks().size() + ")" );
                    section_popup.setTasklistid(list.first().getId());
                    section_popup.setType("section");
                    section_popup.setOrder(each_section.getOrder());
                    section_popup.setId(list.first().getId() + " section " +  each_section.getOrder());

                    list.first().getConverted_tasks().add(section_popup);

                    Collections.sort(each_section.getTasks(), new Comparator<ProjectSheetTaskListSectionTasks>() {
                        @Override
                        public int compare(ProjectSheetTaskListSectionTasks s1, ProjectSheetTaskListSectionTasks s2) {
                            // The comparator reads the task_order just rewritten above, so the
                            // sort follows the given order.
                            int $s1 = list.first().getTask_order().indexOf(new StringRealm(s1.getId()));
                            int $s2 = list.first().getTask_order().indexOf(new StringRealm(s2.getId()));

                            if ($s1 > $s2) {
                                return 1;
                            } else if ($s2 > $s1) {
                                return -1;
                            } else {
                                return 0;
                            }

                        }
                    });

                    list.first().getConverted_tasks().addAll(each_section.getTasks());
                }



            }


            realm.commitTransaction();



                        return true;
        }else {
            return false;
        }

    }

    /**
     * Moves the dragged task into the target task's section, just after the target, and rebuilds
     * both lists. Returns the target list id, the target section's order and the target's index
     * after the dragged task was taken out; null when either task, its list or its section is not
     * found. E.g. section [x, y, z] with w dropped on y: y is at index 1, w goes to 2, giving [x,
     * y, w, z], and "1" is returned.
     */
    public ArrayList<String> moveTaskUnderOtherTask(String task_id_over, String task_id_under) {
        RealmResults<ProjectSheetTaskList> parent_list_taskover = realm.where(ProjectSheetTaskList.class).equalTo("sections.tasks.id", task_id_over).findAll();
        RealmResults<ProjectSheetTaskList> parent_list_taskunder = realm.where(ProjectSheetTaskList.class).equalTo("sections.tasks.id", task_id_under).findAll();
        RealmResults<ProjectSheetTaskListSectionTasks> dragged_item = realm.where(ProjectSheetTaskListSectionTasks.class).equalTo("id", task_id_over).findAll();
        RealmResults<ProjectSheetTaskListSectionTasks> target_item = realm.where(ProjectSheetTaskListSectionTasks.class).equalTo("id", task_id_under).findAll();

        RealmResults<ProjectSheetTaskListSections> dragged_parent = realm.where(ProjectSheetTaskListSections.class).equalTo("tasks.id", task_id_over).findAll();
        RealmResults<ProjectSheetTaskListSections> target_parent = realm.where(ProjectSheetTaskListSections.class).equalTo("tasks.id", task_id_under).findAll();

        ArrayList<String> update_ids = new ArrayList<>();


        if(parent_list_taskover.size() > 0 && parent_list_taskunder.size() > 0 && dragged_item.size() > 0 && target_item.size() > 0 && dragged_parent.size() > 0 && target_parent.size() > 0) {

            update_ids.add(parent_list_taskunder.last().getId());

            // The section order is a String and is returned as stored.
            update_ids.add(target_parent.last().getOrder());
            // Taken before the write: the live results no longer hold the list once the task left it.
            ProjectSheetTaskList list_over = parent_list_taskover.first();

            realm.beginTransaction();


            /**
             * remove from old position
             */

            dragged_parent.last().getTasks().remove(dragged_item.first());
            // Also taken out of the old list's converted_tasks; the reorderTaskList calls below
            // put it back in its new place.
            list_over.getConverted_tasks().remove(dragged_item.first());

            // Read after the removal, so when both tasks share a section and the dragged one came
            // first, the index already counts the shortened list.
            int new_to_index = target_parent.last().getTasks().indexOf(target_item.first());

            update_ids.add(new_to_index + "");
            // insert right after the target task, or at the top when it is not found
            target_parent.last().getTasks().add(new_to_index == -1 ? 0 : ++new_to_index  , dragged_item.first());

            realm.commitTransaction();

            // When both tasks were in the same list, that list is rebuilt twice, which gives the
            // same result.
            reorderTaskList(list_over.getId(), list_over.getTask_order());

            reorderTaskList(parent_list_taskunder.first().getId(), parent_list_taskunder.first().getTask_order());

            return  update_ids;
        }else {
            return null;
        }

    }

    /**
     * Adds a task to the section of a stored list at index data.getStatus(), passing title,
     * description and tags through AES.decrypt when a key is set (with no encrypted-flag check
     * here), and rebuilds converted_tasks inline. An id missing from task_order sorts to the front
     * of its section. Returns true even when the list is not found.
     */
    public Boolean addTask(ProjectSheetTaskListSectionTasks data, String task_list_id) {
        RealmResults<ProjectSheetTaskList> task_list = realm.where(ProjectSheetTaskList.class).equalTo("id", task_list_id).findAll();
        if(task_list.size() > 0) {


                realm.beginTransaction();
                if(getKey() != null) {
                    data.setTitle(AES.decrypt(getKey(), data.getTitle()));
                    data.setDescription(AES.decrypt(getKey(), data.getDescription()));

                    if (data.getTags() != null && data.getTags().size() > 0) {
                        for (StringRealm tag : data.getTags()) {
                            tag.setVal(AES.decrypt(getKey(), tag.getVal()));
                        }
                    }
                }

            setConvertedUsers(data);
                // The status value is used as a position in sections, so it must be within 0 and
                // the section count minus one.
                task_list.first().getSections().get(data.getStatus()).getTasks().add(data);

                // converted_tasks is cleared and rebuilt from every section, so the header counts
                // take in the new task.
                task_list.first().getConverted_tasks().clear();

                for(final ProjectSheetTaskListSections each_section: task_list.first().getSections()) {


                    if(each_section != null && each_section.getTasks() != null){
                        ProjectSheetTaskListSectionTasks section_popup = new ProjectSheetTaskListSectionTasks();
                        section_popup.setTitle(each_section.getName() + " (" + each_section.getTasks().size() + ")" );
                        section_popup.setTasklistid(task_list.first().getId());
                        section_popup.setType("section");
                        section_popup.setOrder(each_section.getOrder());
                        section_popup.setId(task_list.first().getId() + " section " +  each_section.getOrder());

                        task_list.first().getConverted_tasks().add(section_popup);


                        Collections.sort(each_section.getTasks(), new Comparator<ProjectSheetTaskListSectionTasks>() {
                            @Override
                            public int compare(ProjectSheetTaskListSectionTasks s1, ProjectSheetTaskListSectionTasks s2) {
                                int $s1 = task_list.first().getTask_order().indexOf(new StringRealm(s1.getId()));
                                int $s2 = task_list.first().getTask_order().indexOf(new StringRealm(s2.getId()));

                                if ($s1 > $s2) {
                                    return 1;
                                } else if ($s2 > $s1) {
                                    return -1;
                                } else {
                                    return 0;
                                }

                            }
                        });

                        task_list.first().getConverted_tasks().addAll(each_section.getTasks());
                    }



                }


                realm.commitTransaction();

            }



        return true;

    }

    /**
     * The first argument is matched against task list ids and the third against task ids; the task
     * leaves the section at its old section's position in the first list and is appended to the
     * section at that same position in the second list, then both lists are rebuilt. Returns false
     * when any lookup is empty.
     */
    public Boolean moveTask(String taskid, String list_id, String section_id) {
        RealmResults<ProjectSheetTaskList> from_list = realm.where(ProjectSheetTaskList.class).equalTo("id", taskid).findAll();
        RealmResults<ProjectSheetTaskList> task_list = realm.where(ProjectSheetTaskList.class).equalTo("id",list_id).findAll();
        RealmResults<ProjectSheetTaskListSectionTasks> item = realm.where(ProjectSheetTaskListSectionTasks.class).equalTo("id", section_id).findAll();
        RealmResults<ProjectSheetTaskListSections> item_section = realm.where(ProjectSheetTaskListSections.class).equalTo("tasks.id", section_id).findAll();
        if(from_list.size() > 0 && task_list.size() > 0 && item_section.size() > 0 && item.size() > 0) {




            realm.beginTransaction();



            // The section order string is parsed as a position, so it must be numeric and match
            // the section's index in both lists.
            from_list.first().getSections().get(Integer.valueOf(item_section.last().getOrder())).getTasks().remove(item.first());

            // Removing before adding keeps one copy when source and target are the same list; the
            // task then ends at the bottom of its section.
            task_list.first().getSections().get(Integer.valueOf(item_section.last().getOrder())).getTasks().remove(item.first());
            task_list.first().getSections().get(Integer.valueOf(item_section.last().getOrder())).getTasks().add(item.first());




            realm.commitTransaction();
            reorderTaskList(from_list.first().getId(), from_list.first().getTask_order());
            reorderTaskList(task_list.first().getId(), task_list.first().getTask_order());

        }else{
            return false;
        }


        return true;
    }

    /**
     * Moves a task from its current section to the top of the section at position status in the
     * list with id json_listtask_mod_ses, then rebuilds the affected lists; returns false when the
     * target list, the task or its current list or section is not found.
     */
    public Boolean taskStatusChange(int status, String json_listtask_mod_ses, String task_id) {

        RealmResults<ProjectSheetTaskList> task_list = realm.where(ProjectSheetTaskList.class).equalTo("id", json_listtask_mod_ses).findAll();
        RealmResults<ProjectSheetTaskList> task_list_old = realm.where(ProjectSheetTaskList.class).equalTo("sections.tasks.id",task_id).findAll();
        RealmResults<ProjectSheetTaskListSections> section_old = realm.where(ProjectSheetTaskListSections.class).equalTo("tasks.id",task_id).findAll();
        RealmResults<ProjectSheetTaskListSectionTasks> item_section = realm.where(ProjectSheetTaskListSectionTasks.class).equalTo("id", task_id).findAll();
        if(task_list.size() > 0 && task_list_old.size() > 0 && section_old.size() > 0 && item_section.size() > 0) {
            // Taken before the write: the live results follow the task into its new list.
            ProjectSheetTaskList list_old = task_list_old.first();

            realm.beginTransaction();

            // The current section's order is parsed as its position within the old list.
            list_old.getSections().get(Integer.parseInt(section_old.last().getOrder())).getTasks().remove(item_section.first());


            task_list.first().getSections().get(status).getTasks().add(0, item_section.first());

                        realm.commitTransaction();

                        // The old list is always rebuilt below, so the target list is rebuilt
                        // separately only when it is a different list.
                        if (!task_list.first().getId().equals(list_old.getId())) {
                            reorderTaskList(task_list.first().getId(), task_list.first().getTask_order());
                        }
                        reorderTaskList(list_old.getId(), list_old.getTask_order());
                        return  true;
        }

        return  false;
    }

    /**
     * Returns a subList view over the stored roles of the project, or null when no project has
     * that id.
     */
    public List<userRoles> getProjectRoles(String project_id) {
        RealmResults<ProjectData> data = realm.where(ProjectData.class).equalTo("id", project_id).findAll();
        if(data.size() > 0) {
            return data.get(0).getUser_roles().subList(0,data.get(0).getUser_roles().size());
        }
        return null;
    }

    /**
     * Returns a subList view over the stored sheets, or null when the project is missing.
     */
    public List<ProjectSheet> getSheets(String project_id) {
        RealmResults<ProjectData> data = realm.where(ProjectData.class).equalTo("id", project_id).findAll();
        if(data.size() > 0) {
            return data.get(0).getSheets().subList(0,data.get(0).getSheets().size());
        }
        return null;
    }

    /**
     * Realm calls this after commits that change the bound query or its rows; the first project is
     * pushed again so the view follows every edit made through this class.
     */
    @Override
    public void onChange(RealmResults<ProjectData> collection) {
        if(collection.size() > 0) {
            model.fetchProject(collection.get(0));
        }

    }

    /**
     * Cancels the pending async transaction, detaches the listener, then drops the realm reference
     * so the success callbacks bail out; the Realm itself is not closed here.
     */
    @Override
    public void onDestory() {
        if(task != null) {
            task.cancel();
        }

        if(result != null) {
            result.removeChangeListener(this);
        }
        realm = null;

    }

    /**
     * Copies the user and links it to the project without opening a transaction, so the caller
     * must already be inside a write transaction; a null user or unknown project does nothing.
     */
    public void addNewMember(Users data, String project_id) {
        if(data != null) {
            RealmResults<ProjectData> project_data = realm.where(ProjectData.class).equalTo("id", project_id).findAll();
            if(project_data.size() > 0) {
                project_data.first().getUsers().add(realm.copyToRealmOrUpdate(data));
            }
        }
    }

    /**
     * Deleting the object also removes it from every list that links to it, so it leaves its
     * section and converted_tasks at once.
     */
    public void deleteTask(String task_id) {
        RealmResults<ProjectSheetTaskListSectionTasks> task_element = realm.where(ProjectSheetTaskListSectionTasks.class).equalTo("id", task_id).findAll();
        if(task_element.size() > 0) {
            realm.beginTransaction();
            task_element.deleteAllFromRealm();
            realm.commitTransaction(); ;
        }
    }

    /**
     * Only sets the archived flag; the task keeps its section and its place in converted_tasks.
     */
    public void archiveTask(String task_id, boolean is_archive) {
        RealmResults<ProjectSheetTaskListSectionTasks> task_element = realm.where(ProjectSheetTaskListSectionTasks.class).equalTo("id", task_id).findAll();
        if(task_element.size() > 0) {
            realm.beginTransaction();
            task_element.first().setArchived(is_archive);
            realm.commitTransaction(); ;
        }
    }

    /**
     * Returns the sheet's managed task list set, or null when the sheet is not stored.
     */
    public List<ProjectSheetTaskList> getLists(String sheet_id) {
        RealmResults<ProjectSheet> data = realm.where(ProjectSheet.class).equalTo("id", sheet_id).findAll();
        if(data.size() > 0) {
            return data.first().getTask_lists();
        }
        return null;
    }

    /**
     * Returns the list's managed sections, or null when the list is not stored.
     */
    public List<ProjectSheetTaskListSections> getSection(String task_list_id) {
        RealmResults<ProjectSheetTaskList> list = realm.where(ProjectSheetTaskList.class).equalTo("id", task_list_id).findAll();
        if(list.size() > 0){
            return list.first().getSections();
        }
        return null;
    }

    /**
     * Reads the stored archive copy under the suffixed id, binds the listener and pushes it to the
     * model; nothing happens when no copy exists.
     */
    public void getProjectArchive(String project_id) {
        result = realm.where(ProjectData.class).equalTo("id", project_id + ARCHIVE).findAll();
        if(result.size() > 0) {
            result.addChangeListener(_self);
            model.fetchProject(result.get(0));
        }

    }

    /**
     * Case-insensitive substring match on task titles within one project; returns a subList view
     * of the results, or null when nothing matches.
     */
    public List<ProjectSheetTaskListSectionTasks> filter(String query, String query_title, String project_id) {
        RealmResults<ProjectSheetTaskListSectionTasks> search = realm.where(ProjectSheetTaskListSectionTasks.class).equalTo("project_id" ,project_id).beginGroup().contains("title", query_title, Case.INSENSITIVE).endGroup().findAll();
        if(search.size() > 0) {
            return  search.subList(0,search.size());
        }
        return  null;
    }

    /**
     * Returns the sections of the first task list holding any task stamped with that project id,
     * or null when none does.
     */
    public List<ProjectSheetTaskListSections> getSectionFromProjectID(String project_id) {
        RealmResults<ProjectSheetTaskList> item_parent = realm.where(ProjectSheetTaskList.class).equalTo("sections.tasks.project_id", project_id).findAll();
        if(item_parent.size() > 0) {
            return item_parent.first().getSections();
        }
        return null;
    }

    /**
     * Returns the project's deduplicated tag list as stored by getProject, or null when the
     * project is missing.
     */
    public List<StringRealm> getTags(String project_id) {
        RealmResults<ProjectData> project_data = realm.where(ProjectData.class).equalTo("id", project_id).findAll();
        if(project_data.size() > 0) {
            return project_data.first().getTags();
        }else{
            return null;
        }

    }

    /**
     * Deleting the cover object clears the task's link to it; a transaction is opened only when a
     * cover exists.
     */
    public void removeCover(String id) {
        RealmResults<ProjectSheetTaskListSectionTasks> list_task = realm.where(ProjectSheetTaskListSectionTasks.class).equalTo("id" ,id).findAll();
        if(list_task.size() > 0) {
            if(list_task.first().getCover() != null) {
                realm.beginTransaction();
                list_task.first().getCover().deleteFromRealm();
                realm.commitTransaction();
            }
        }
    }

    /**
     * Copies the given cover into Realm and links it to the task; nothing happens when no task has
     * that id.
     */
    public void addCover(String id, TaskCover cover) {
        RealmResults<ProjectSheetTaskListSectionTasks> list_task = realm.where(ProjectSheetTaskListSectionTasks.class).equalTo("id" ,id).findAll();
        if(list_task.size() > 0) {
            realm.beginTransaction();
            list_task.first().setCover(realm.copyToRealm(cover));
            realm.commitTransaction();
        }
    }

    /**
     * Builds one group of optional conditions on tasks of the project; Realm joins consecutive
     * conditions with AND, so a task must meet every criterion given. Several assigned users are
     * also ANDed, so a task must list all of them in converted_users. Returns a subList view, or
     * null when nothing matches.
     */
    public List<ProjectSheetTaskListSectionTasks> filter(String project_id, String query_title, List<Users> assigned_to, String section_order, String label_id, Long date_start, Long date_end) {
        RealmQuery<ProjectSheetTaskListSectionTasks> search = realm.where(ProjectSheetTaskListSectionTasks.class).equalTo("project_id" ,project_id);
        search.beginGroup();
        if(query_title != null && !query_title.equals("")) {
            search.contains("title", query_title, Case.INSENSITIVE);
        }
        if(assigned_to != null && assigned_to.size() > 0) {
            search.beginGroup();

            for(Users user: assigned_to) {
                search.equalTo("converted_users.id", user.getId());
            }

            search.endGroup();
        }
        if(section_order != null) {
            // order_section holds the section's order string stamped during getProject or
            // getProjectArchive.
            search.equalTo("order_section", section_order);
        }
        if(label_id != null) {
            // Matches tag values as stored, which after getProject are the decrypted values when a
            // key was set.
            search.equalTo("tags.val", label_id);

        }


        // dates come in milliseconds, deadlines are stored in seconds
        if(date_start != null && date_end != null) {
            // E.g. date_start 5000 and date_end 9000 become 5 and 9; between includes both ends,
            // while the one-sided checks below are strict.
            search.between("deadline", date_start / 1000L, date_end / 1000L);
        }else if(date_start != null) {
            search.greaterThan("deadline", date_start / 1000L);
        } else if(date_end != null) {
            search.lessThan("deadline", date_end / 1000L);
        }

        search.endGroup();

        RealmResults<ProjectSheetTaskListSectionTasks> search_run = search.findAll();
        if(search_run.size() > 0) {
            return  search_run.subList(0,search_run.size());
        }
        return  null;
    }

    /**
     * Appends the stored user for each assigned id that exists, skipping unknown ids; it neither
     * clears nor checks existing entries, so callers pass tasks whose converted_users is still
     * empty.
     */
    private void setConvertedUsers(ProjectSheetTaskListSectionTasks data) {
        if (data.getAssigned_to() != null) {
            for (StringRealm val : data.getAssigned_to()) {
                RealmResults<Users> user = realm.where(Users.class).equalTo("id",val.getVal()).findAll();
                if(user.size() > 0) {
                    data.getConverted_users().add(user.first());
                }
            }
        }
    }

}
