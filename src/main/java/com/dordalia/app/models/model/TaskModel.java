/*
 * Keeps the locally stored copy of a single task in a Realm database up to date and reports that
 * task to an IShowTask.IModel. Almost every method looks up a record by its "id" field and returns
 * silently when nothing matches. Otherwise it changes the record inside a synchronous transaction
 * on the Realm given to the constructor. Text arriving with new data goes through AES.decrypt
 * whenever the inherited getKey() returns a key, so the stored values are the decrypted ones.
 * addTask is the one asynchronous write; once it succeeds it registers this object as a change
 * listener on the task, so onChange pushes later updates to the IModel until onDestory removes the
 * listener.
 */
package com.dordalia.app.models.model;

import com.dordalia.app.dialog.show_task.IShowTask;
import com.dordalia.app.dialog.show_task.TaskRequest;
import com.dordalia.app.libraries.model.Model;
import com.dordalia.app.libraries.realofit.helper.StringRealm;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.models.realm_objects.attachments.Attachment;
import com.dordalia.app.models.realm_objects.check_lists.Checklist;
import com.dordalia.app.models.realm_objects.check_lists.ChecklistOptions;
import com.dordalia.app.models.realm_objects.comments.Comment;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.projectlist_get.ProjectlistDataEach;
import com.dordalia.app.models.realm_objects.task_get.ProjectSheetTaskListSectionTasks;
import com.dordalia.app.models.realm_objects.task_get.TaskCover;
import com.dordalia.app.models.realm_objects.task_show.TaskShow;
import com.dordalia.app.models.realm_objects.task_show.TaskShowData;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class TaskModel extends Model implements RealmChangeListener<RealmResults<TaskShowData>>{
    Realm realm;
    IShowTask.IModel model;
    /**
     * Reference to this model for the anonymous callbacks in addTask. Inside them `this` means the
     * callback object, so the success handler needs this field to register the model as the
     * listener.
     */
    TaskModel _self;

    public TaskModel(IShowTask.IModel model,Realm realm)
    {
        super();
        this.realm=realm;
        this.model=model;
        this._self=this;
    }
    /**
     * Query kept by addTask's success handler so that onDestory can detach the listener. It stays
     * null until an addTask succeeds, and the local variables named result in the other methods
     * shadow it.
     */
    RealmResults<TaskShowData> result;
    RealmList<ProjectlistDataEach> data_list;

    public void removeCover(String id)
    {
        // Clears only the task's link to its cover; setting the link to null does not delete the
        // TaskCover object itself.
        RealmResults<TaskShowData> result= realm.where(TaskShowData.class).equalTo("id",id).findAll();
        if(result.size()>0)
        {
            realm.beginTransaction();
            result.first().setCover(null);
            realm.commitTransaction();
        }
    }
    public void addNewComment(String id, Comment comment)
    {
        RealmResults<TaskShowData> result= realm.where(TaskShowData.class).equalTo("id",id).findAll();
        if(result.size()>0)
        {
            realm.beginTransaction();
            // The comment's attachment is copied, or updated if one with the same primary key is
            // already stored, and linked into the task's attachment list as well.
            if(comment.getAttachment()!=null)
            {
                result.first().getAttachments().add(realm.copyToRealmOrUpdate(comment.getAttachment()));
            }
            RealmResults rel=realm.where(Users.class).equalTo("id",comment.getUser_id()).findAll();
            if(comment.getContent()!=null)
            {
                // The content is decrypted in place before both the display and the edit copies
                // are taken from it, so the two hold the same plain text.
                if(getKey()!=null)
                {
                    comment.getContent().setContent( AES.decrypt(getKey(),comment.getContent().getContent()));
                }

                String converted_message=comment.getContent().getContent();
                String raw_message=comment.getContent().getContent();
                comment.setConverted_message(converted_message);
                comment.setEdit_mode_message(raw_message);
                comment.setTask_id(null);

            }
                // The comment is linked at the front of the task's list only when its author
                // exists locally. With no matching Users record the comment is not stored,
                // although an attachment added above still is, because the transaction is
                // committed either way.
                if(rel.size()>0)
                {
                    comment.setUser_converted((Users) rel.first());
                    result.first().getComments().add(0,comment);
                }
            realm.commitTransaction();
        }
    }
    public void removeComment(String comment_id)
    {
        // deleteAllFromRealm removes the comment object itself, so it also drops out of every task
        // comment list that links to it.
        RealmResults<Comment> result= realm.where(Comment.class).equalTo("id",comment_id).findAll();
        if(result.size()>0)
        {
            realm.beginTransaction();
            result.deleteAllFromRealm();
            realm.commitTransaction();
        }
    }
    public void addAttachment(Attachment attachment,String task_id)
    {
        RealmResults<TaskShowData> result= realm.where(TaskShowData.class).equalTo("id",task_id).findAll();
        if(result.size()>0)
        {
            realm.beginTransaction();
            if(getKey()!=null)
            {
                // The name is decrypted on the object passed in, before copyToRealmOrUpdate, so
                // the stored copy carries the decrypted name.
                attachment.setName( AES.decrypt(getKey(),attachment.getName()));
            }
            result.first().getAttachments().add(realm.copyToRealmOrUpdate(attachment));

            realm.commitTransaction();
        }
    }
    public void addAttachments(RealmList<Attachment> attachment_list,String task_id)
    {
        RealmResults<TaskShowData> result= realm.where(TaskShowData.class).equalTo("id",task_id).findAll();
        if(result.size()>0)
        {
            realm.beginTransaction();
            // Replaces the task's attachment list. clear only unlinks the old entries, which stay
            // in the database as Attachment objects. Each new attachment is then decrypted, copied
            // or updated by primary key, and appended in list order. An empty list leaves the task
            // with no attachments.
            result.first().getAttachments().clear();
            for (Attachment attachment:attachment_list ) {
                if(getKey()!=null)
                {
                    attachment.setName( AES.decrypt(getKey(),attachment.getName()));
                }
                result.first().getAttachments().add(realm.copyToRealmOrUpdate(attachment));
            }

            realm.commitTransaction();
        }
    }
    public void removeAttachment(String attachment_id)
    {
        // Deletes the Attachment object itself, so it disappears from every list that links to it,
        // comments included.
        RealmResults<Attachment> attach_res= realm.where(Attachment.class).equalTo("id",attachment_id).findAll();
        if(attach_res.size()>0)
        {
            realm.beginTransaction();
            attach_res.deleteAllFromRealm();
            realm.commitTransaction();
        }
    }
    public void addChecklist(Checklist checklist,String task_id)
    {
        RealmResults<TaskShowData> result= realm.where(TaskShowData.class).equalTo("id",task_id).findAll();
        if(result.size()>0)
        {
            realm.beginTransaction();
            if(getKey()!=null)
            {
                checklist.setTitle( AES.decrypt(getKey(),checklist.getTitle()));
            }
            // The checklist is appended after the task's existing checklists.
            result.first().getCheck_lists().add(realm.copyToRealmOrUpdate(checklist));
            realm.commitTransaction();
        }
    }
    public void removeCheckList(String checklist_id)
    {
        RealmResults<Checklist> result= realm.where(Checklist.class).equalTo("id",checklist_id).findAll();
        if(result.size()>0)
        {
            realm.beginTransaction();
            result.deleteAllFromRealm();
            realm.commitTransaction();
        }
    }
    public void renameChecklist(String checklist_id,String name)
    {
        RealmResults<Checklist> result= realm.where(Checklist.class).equalTo("id",checklist_id).findAll();
        if(result.size()>0)
        {
            realm.beginTransaction(); if(getKey()!=null)
        {
            // The new name goes through the same decryption as incoming data before it replaces
            // the stored title.
            name= AES.decrypt(getKey(),name);
        }
            result.first().setTitle(name);
            realm.commitTransaction();
        }
    }
    public void addChecklistOption(String checklist_id,ChecklistOptions options)
    {
        // The lookup is on the parent checklist by checklist_id, not on the task; the option is
        // appended to that checklist's options.
        RealmResults<Checklist> result= realm.where(Checklist.class).equalTo("id",checklist_id).findAll();
        if(result.size()>0)
        {
            realm.beginTransaction();
            if(getKey()!=null)
            {
                options.setTitle( AES.decrypt(getKey(),options.getTitle()));
            }
            result.first().getOptions().add(realm.copyToRealmOrUpdate(options));
            realm.commitTransaction();
        }
    }
    public void removeChecklistOption(String options_id)
    {
        RealmResults<ChecklistOptions> result= realm.where(ChecklistOptions.class).equalTo("id",options_id).findAll();
        if(result.size()>0)
        {
            realm.beginTransaction();
            result.deleteAllFromRealm();
            realm.commitTransaction();
        }
    }
    public void renameChecklistOption(String options_id,String name)
    {
        RealmResults<ChecklistOptions> result= realm.where(ChecklistOptions.class).equalTo("id",options_id).findAll();
        if(result.size()>0)
        {
            realm.beginTransaction();
            if(getKey()!=null)
            {
                name = AES.decrypt(getKey(), name);
            }
            result.first().setTitle(name);
            realm.commitTransaction();
        }
    }
    public void setCoverImage(String task_id, TaskCover taskCover)
    {
        RealmResults<TaskShowData> result= realm.where(TaskShowData.class).equalTo("id",task_id).findAll();
        if(result.size()>0)
        {
            realm.beginTransaction();
            // Unlike removeCover, this points the task at a freshly copied TaskCover; copyToRealm
            // inserts a new object rather than updating an existing one.
            result.first().setCover(realm.copyToRealm(taskCover));
            realm.commitTransaction();
        }
    }
    public void addTask(TaskShow task_show,String task_id)
    {
        // Runs on Realm's background thread. The realm parameter of execute is the background
        // instance and shadows the field, so every lookup inside uses it. The whole TaskShowData
        // is written in one transaction at the end, after its fields have been decrypted and its
        // ids resolved to stored objects.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // This value is replaced near the end of the transaction by a fresh RealmList
                // holding the same users.
                task_show.getData().setUsers_temp(task_show.getData().getUsers());
                if (getKey() != null) {
                    task_show.getData().setTitle( AES.decrypt(getKey(),task_show.getData().getTitle()));
                    task_show.getData().setDescription( AES.decrypt(getKey(),task_show.getData().getDescription()));

                    if( task_show.getData().getColor_labels()!=null)
                    {
                        for (StringRealm str_realm: task_show.getData().getColor_labels()) {
                            str_realm.setVal( AES.decrypt(getKey(),str_realm.getVal()));
                        }
                    }
                    if( task_show.getData().getTags()!=null)
                    {
                        for (StringRealm str_realm: task_show.getData().getTags()) {
                            str_realm.setVal( AES.decrypt(getKey(),str_realm.getVal()));
                        }
                    }
                }

                // Checklist titles and every option title are decrypted; a checklist whose options
                // list is null is skipped.
                if (getKey() != null && task_show.getData().getCheck_lists() != null) {
                    for (Checklist checklist : task_show.getData().getCheck_lists()) {
                        checklist.setTitle( AES.decrypt(getKey(),checklist.getTitle()));
                        if (checklist.getOptions() != null) {
                            for (ChecklistOptions option : checklist.getOptions()) {
                                option.setTitle( AES.decrypt(getKey(),option.getTitle()));
                            }
                        }
                    }
                }
                if (getKey() != null && task_show.getData().getAttachments() != null) {
                    for (Attachment attachment : task_show.getData().getAttachments()) {
                        attachment.setName( AES.decrypt(getKey(),attachment.getName()));
                    }
                }
                // Assignees and the creator are resolved only inside this branch, so they are left
                // unresolved when the comments list is null.
                if (task_show.getData().getComments() != null) {

                    // Each assigned id is matched to a stored Users record; ids with no match are
                    // left out of converted_users.
                    for (StringRealm user : task_show.getData().getAssigned_to()) {
                        RealmResults<Users> res=realm.where(Users.class).equalTo("id",user.getVal()).findAll();
                        if(res.size()>0)
                        {
                            task_show.getData().getConverted_users().add(res.first());
                        }

                    }

                    RealmResults<Users> res=realm.where(Users.class).equalTo("id", task_show.getData().getCreated_by()).findAll();
                    if(res.size()>0)
                    {
                        task_show.getData().setCreated_by_converted(  res.first());
                    }

                    for ( Comment comment: task_show.getData().getComments()) {
                        if(comment.getContent()!=null) {
                        // The display copy and the edit copy both start from the same stored text
                        // and are decrypted separately when a key is available. A comment with
                        // null content gets neither copy.
                        String converted_message=comment.getContent().getContent();
                        String raw_message=comment.getContent().getContent();
                        if(getKey()!=null)
                        {
                            converted_message= AES.decrypt(getKey(),converted_message);
                            raw_message=AES.decrypt(getKey(),raw_message);
                        }
                        comment.setConverted_message(converted_message);
                        comment.setEdit_mode_message(raw_message);
                        }
                        comment.setTask_id(null);
                        res=realm.where(Users.class).equalTo("id",comment.getUser_id()).findAll();
                        if(res.size()>0)
                        {
                            comment.setUser_converted(res.first());
                        }
                        // Links the comment's attachment only when an Attachment with that id is
                        // already in the database. The task's own attachments are not written
                        // until the copy at the end of this transaction, so they cannot be found
                        // here.
                        if(comment.getAttachment_id()!=null) {
                            RealmResults<Attachment> attach_res = realm.where(Attachment.class).equalTo("id", comment.getAttachment_id()).findAll();
                            if (attach_res.size() > 0) {
                                comment.setAttachment(attach_res.first());
                            }
                        }
                    }
                }
                // Copies the users into a new RealmList so that users_temp is a separate list from
                // users when the task is written.
                RealmList<Users> users=new RealmList<>();

                for (Users user:task_show.getData().getUsers() ) {
                    users.add(user);
                }
                task_show.getData().setUsers_temp(users);
                realm.copyToRealmOrUpdate(task_show.getData());
            }
        },
                new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // Runs back on the thread that started the transaction and uses the field
                        // realm. It re-queries the task and registers this model, so later changes
                        // to that task reach onChange.
                        result=realm.where(TaskShowData.class).equalTo("id",task_id).findAll();
                        result.addChangeListener(_self);
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        // Errors are only printed; the IModel is not told that the write failed.
                        error.printStackTrace();
                    }
                });

    }
    public void getTask(String task_id)
    {
        // Delivers the currently stored task at once by calling onChange directly, without
        // registering a listener. Nothing happens if the Realm is null or closed, or if no task
        // matches.
        if(realm!=null && !realm.isClosed()) {
            RealmResults<TaskShowData> result = realm.where(TaskShowData.class).equalTo("id", task_id).findAll();
            onChange(result);
        }
    }
    public TaskShowData getTaskStright(String task_id)
    {
        // Returns the managed stored object itself, or null when no task has that id.
        RealmResults<TaskShowData> result = realm.where(TaskShowData.class).equalTo("id", task_id).findAll();
        if(result.size()>0) {
            return result.first();
        }
        return null;
    }
    @Override
    public void onDestory() {
        // Detaches only the listener set by addTask; the Realm is neither closed nor cleared here.
        if(result!=null) {
            result.removeChangeListener(this);
        }
    }

    @Override
    public void onChange(RealmResults<TaskShowData> element) {
        // Forwards only the first match. An empty result, such as after deleteTask, is not
        // reported to the IModel.
        if (element.size() > 0) {
            model.setTask(element.first());
        }
    }
    public void updateTask(TaskRequest taskRequest,String task_id)
    {
        // Applies a partial update: any request field that is null leaves the stored value
        // unchanged. Decryption runs first and writes back into the request itself, so the
        // caller's TaskRequest ends up holding the decrypted title, description and tags.
        RealmResults<TaskShowData> task= realm.where(TaskShowData.class).equalTo("id",task_id).findAll();
        if(task.size()>0)
        {
            realm.beginTransaction();

                if(getKey()!=null) {
                    if (taskRequest.title != null) {
                        taskRequest.title = AES.decrypt(getKey(), taskRequest.title);
                    }
                    if (taskRequest.description != null) {
                        taskRequest.description = AES.decrypt(getKey(),taskRequest.description);
                    }
                        if (taskRequest.tags != null && taskRequest.tags.size() > 0) {
                            for (int i = 0; i < taskRequest.tags.size(); i++) {
                                // Empty tag strings are kept as they are rather than decrypted.
                                if (!taskRequest.tags.get(i).isEmpty()) {
                                    taskRequest.tags.set(i, AES.decrypt(getKey(), taskRequest.tags.get(i)));
                                }

                            }
                        }
               }

                if(taskRequest.title!=null)
                {
                    task.first().setTitle(taskRequest.title);
                }
                if(taskRequest.description!=null)
                {
                    task.first().setDescription(taskRequest.description);
                }
                if(taskRequest.deadline!=null)
                {
                    // "0" clears the deadline
                    if(taskRequest.deadline.equals("0"))
                    {
                        task.first().setDeadline(null);
                    }else {
                        // Any value other than "0" is parsed as a long; a non-numeric string makes
                        // Long.parseLong throw NumberFormatException from inside the open
                        // transaction.
                        task.first().setDeadline(Long.parseLong(taskRequest.deadline));
                    }
                }
                if(taskRequest.color_label!=null)
                {
                    // color_label is parsed with Integer.parseInt, so it must be a decimal integer
                    // string.
                    task.first().setColor_label(Integer.parseInt(taskRequest.color_label));
                }
                if(taskRequest.tags!=null)
                {
                    // Tags are rebuilt as new StringRealm objects rather than edited in place, so
                    // the old entries are unlinked but not deleted.
                    RealmList<StringRealm> tags=new RealmList<>();
                    for (String tag: taskRequest.tags ) {
                        tags.add(realm.copyToRealm(new StringRealm(tag)));
                    }
                    task.first().setTags(tags);
                }
                if(taskRequest.assigned_to!=null)
                {
                    // a single empty entry means all assignees were removed
                    if(taskRequest.assigned_to.size()>0 && taskRequest.assigned_to.get(0).equals(""))
                    {
                        taskRequest.assigned_to=new ArrayList<>();
                        task.first().getAssigned_to().clear();
                    }
                    // Example: assigned_to ["u1","u2"] with only u1 stored gives two assignee
                    // entries but a converted_users list holding only u1's Users record. The input
                    // [""] gives two empty lists.
                    RealmList<StringRealm> assignee=new RealmList();
                    RealmList<Users> task_assigned=new RealmList();
                    for (String user: taskRequest.assigned_to ) {
                        assignee.add(realm.copyToRealm(new StringRealm(user)));
                        RealmResults<Users> user_res= realm.where(Users.class).equalTo("id",user).findAll();
                        if(user_res.size()>0) {
                            task_assigned.add(user_res.first());
                        }
                    }

                    task.first().setAssigned_to(assignee);
                    task.first().setConverted_users(task_assigned);

                }

            realm.commitTransaction();
        }
    }
    public void setToggleOption(String option_id,String type,Boolean status)
    {
        RealmResults<ChecklistOptions> res= realm.where(ChecklistOptions.class).equalTo("id",option_id).findAll();
        if(res.size()>0)
        {
            realm.beginTransaction();
            // Does nothing when no option has this id.
            res.first().setStatus(status);
            res.first().setTitle(type);
            realm.commitTransaction();
        }
    }
    public Comment getlastComment(String task_id)
    {
        RealmResults<TaskShowData> result= realm.where(TaskShowData.class).equalTo("id",task_id).findAll();
        // Returns the last entry in list order. addNewComment inserts at the front while
        // addComments appends at the end, so which comment this is depends on how the list was
        // filled.
        if(result.size()>0  && result.first().getComments()!=null &&  result.first().getComments().size()>0)
        {
            return result.first().getComments().last();
        }
        return null;
    }
    public void addComments(RealmList<Comment> comments,String task_id)
    {
        RealmResults<TaskShowData> result= realm.where(TaskShowData.class).equalTo("id",task_id).findAll();
        if(result.size()>0)
        {
            realm.beginTransaction();
            // The comments are copied into the database first, and the managed copies this returns
            // are the ones edited below, so the decryption and the links go straight to stored
            // objects.
            List<Comment> comments1=realm.copyToRealmOrUpdate(comments);
            for (Comment comment:comments1) {
                if(comment.getContent()!=null)
                {
                    if(getKey()!=null)
                    {
                        // Decrypts the stored content in place, so later reads of getContent
                        // return the plain text.
                        comment.getContent().setContent( AES.decrypt(getKey(),comment.getContent().getContent()));
                    }
                String converted_message=comment.getContent().getContent();
                String raw_message=comment.getContent().getContent();
                comment.setConverted_message(converted_message);
                comment.setEdit_mode_message(raw_message);
                }
                comment.setTask_id(null);


                RealmResults rel=realm.where(Users.class).equalTo("id",comment.getUser_id()).findAll();
                if(rel.size()>0)
                {
                    comment.setUser_converted((Users) rel.first());
                }
                if(comment.getAttachment_id()!=null) {
                    RealmResults<Attachment> attach_res = realm.where(Attachment.class).equalTo("id", comment.getAttachment_id()).findAll();
                    if (attach_res.size() > 0) {
                        comment.setAttachment(attach_res.first());
                    }
                }
            }
            // Appends after the existing comments, whereas addNewComment puts a single comment at
            // the front.
            result.first().getComments().addAll(comments1);
            realm.commitTransaction();
        }
    }
    public void deleteTask(String task_id)
    {
        RealmResults<TaskShowData> result= realm.where(TaskShowData.class).equalTo("id",task_id).findAll();
        if(result.size()>0)
        {
            realm.beginTransaction();
            // Deletes only the task object; the comments, attachments and checklists it links to
            // are separate objects and are not deleted by this call.
            result.deleteAllFromRealm();
            realm.commitTransaction();
        }
    }
    public void archiveTask(String task_id,boolean archived)
    {
        RealmResults<TaskShowData> result= realm.where(TaskShowData.class).equalTo("id",task_id).findAll();
        if(result.size()>0)
        {
            realm.beginTransaction();
            result.first().setArchived(archived);
            realm.commitTransaction();
        }
    }
    public boolean checkTaskArchived(String task_id)
    {
        RealmResults<TaskShowData> result= realm.where(TaskShowData.class).equalTo("id",task_id).findAll();
        if(result.size()>0)
        {
            // A task missing from the database is reported as not archived.
            return result.first().getArchived();
        }
        return false;
    }
    public void removeTags(String task_id)
    {
        // Works on the ProjectSheetTaskListSectionTasks record with this id, not on TaskShowData,
        // and opens a transaction only when that record has at least one tag.
        RealmResults<ProjectSheetTaskListSectionTasks> result= realm.where(ProjectSheetTaskListSectionTasks.class).equalTo("id",task_id).findAll();
        if(result.size()>0)
        {
            if(result.first().getTags()!=null && result.first().getTags().size()>0) {
                realm.beginTransaction();
                result.first().getTags().clear();
                realm.commitTransaction();
            }
        }
    }
}
