/*
 * Turns server notification payloads into display-ready entries stored in Realm and keeps the
 * notification screen informed through a change listener. Each save path fills in the entry's task
 * and project ids, links the sender, and expands placeholders of the form %[n] in the message with
 * the n-th key value. That value is HTML-escaped and wrapped in a link when its key carries ids.
 * saveData and saveMore also decrypt such values with a key derived from the stored membership key
 * of the project. Before listening on a fresh query, the old results lose the listener, so only
 * one registration stays active.
 */
package com.dordalia.app.models.model;

import android.text.TextUtils;
import android.util.Log;

import com.dordalia.app.fragments.notification.INotification;
import com.dordalia.app.libraries.model.Model;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.libraries.zero_knowledge.Encryptor;
import com.dordalia.app.models.realm_objects.default_response.NotificationDefaultResponseData;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.key_value_template.KeyValueContentKeys;
import com.dordalia.app.models.realm_objects.notification.MembershipEncKeys;
import com.dordalia.app.models.realm_objects.notification.Notification;
import com.dordalia.app.models.realm_objects.notification.NotificationData;
import com.dordalia.app.models.realm_objects.notification.NotificationDataList;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmResults;

public class NotificationModel extends Model implements RealmChangeListener<RealmResults<NotificationData>> {
    Realm realm;
    INotification.IModel model;
    /**
     * self points at this instance so the anonymous transaction callbacks can register it as the
     * listener.
     */
    NotificationModel self;
    RealmAsyncTask task;
    RealmResults<NotificationData> results;
    RealmList<NotificationDataList> notifications;
    /**
     * Holds the last total_unseen read by checkTaskNotification. It keeps its old value when no
     * NotificationData is stored.
     */
    int unseen_count_notification = 0;
    public NotificationModel(INotification.IModel model,Realm realm) {
        this.realm = realm;
        this.model = model;
        self = this;
    }
    @Override
    public void onDestory() {
        // The listener is removed only while the Realm is still open; otherwise removal is
        // skipped.
        if(realm != null && !realm.isClosed()) {
            if(results != null) {
                results.removeChangeListener(this);
            }
        }
    }

    public void saveData(NotificationData data,String user_id) {
        task = realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Membership keys are written first so the project-key queries later in this same
                // transaction can see them.
                realm.copyToRealmOrUpdate(data.getMembership_enc_keys());
                RealmResults<NotificationData> results = realm.where(NotificationData.class).equalTo("user_id",user_id).findAll();
                if(results.size() > 0) {
                    // The first stored record for this user has its list emptied before the new
                    // entries are saved.
                    results.first().getNotifications().clear();
                }
                for(NotificationDataList list: data.getNotifications()) {

                    String message = list.getContent().getMessage();
                    int key_index = 0;
                    String task_id = null;
                    String project_id = null;
                    String digest = "";
                    // key_index counts every key, with or without ids, so %[n] always refers to
                    // the n-th key. For example, "%[0] moved %[1]" with keys Ann (no ids) and Task
                    // (ids, no stored project key) becomes "Ann moved <a href='#'>Task</a>".
                    for(KeyValueContentKeys single_key: list.getContent().getKeys()) {
                        if(single_key.getIds() != null) {
                            if(single_key.getIds().getTask_id() != null) {
                                // When several keys carry ids, the last non-null task id and
                                // project id win.
                                task_id = single_key.getIds().getTask_id();
                            }
                            if(single_key.getIds().getProject_id() != null) {
                                project_id = single_key.getIds().getProject_id();
                            }
                            // The raw value is kept unless a project key is found below. That
                            // lookup uses the project id gathered so far, which may come from an
                            // earlier key when this one has none.
                            String key = single_key.getValue();
                            digest = list.getContent().getDigest();
                            // Decrypt the key value and digest with the project's key
                            RealmResults<MembershipEncKeys> result = realm.where(MembershipEncKeys.class).equalTo("project_id",project_id).findAll();
                            if (result.size() > 0) {
                                String convertedAESkeyofProject = Encryptor.getInstance().setAESKey(result.first().getKey());
                                key = AES.decrypt(convertedAESkeyofProject,single_key.getValue());
                                digest = AES.decrypt(convertedAESkeyofProject,list.getContent().getDigest());
                            }
                            // String.valueOf turns a null key into the text null before escaping,
                            // rather than throwing.
                            message = message.replace("%["+key_index+"]","<a href='#'>"+TextUtils.htmlEncode(String.valueOf(key))+"</a>");
                       } else {
                            message = message.replace("%["+key_index+"]",TextUtils.htmlEncode(single_key.getValue()));
                        }
                        key_index++;
                    }
                    list.setTask_id(task_id);
                    list.setProject_id(project_id);
                    list.setCompleteMessage(message);
                    // The content digest is overwritten with the value taken at the last key that
                    // has ids, decrypted when a project key was found. With no such key it becomes
                    // an empty string.
                    list.getContent().setDigest(digest);
                    // The project key is setAESKey applied once to the stored membership key.
                    RealmResults<MembershipEncKeys> result = realm.where(MembershipEncKeys.class).equalTo("project_id",list.getProject_id()).findAll();
                    if (result.size() > 0) {
                        String convertedAESkeyofProject = Encryptor.getInstance().setAESKey(result.first().getKey());
                        list.getBy_meta_data().setProject_key(convertedAESkeyofProject);
                    }
                    // The sender is linked to the first stored user whose id equals the entry's by
                    // field.
                    RealmResults<Users> user_filter = realm.where(Users.class).equalTo("id",list.getBy()).findAll();
                    if(user_filter.size() > 0) {
                        list.setConvertedUsers(user_filter.first());
                    }

                }

                // The user id is set before copying so that later queries by user_id find this
                // record.
                data.setUser_id(user_id);
                realm.copyToRealmOrUpdate(data);

           }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // onSuccess runs back on the thread that started the transaction, where realm is
                // the field instance. The fresh query made there is what receives the listener.
                if(results != null ) {
                    results.removeChangeListener(NotificationModel.this);
                }
                results = realm.where(NotificationData.class).equalTo("user_id",user_id).findAll();
                results.addChangeListener(self);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // Failures are only logged; the transaction's writes are discarded and the
                // listener is left as it was.
                Log.d("sd","as");
            }
        });
    }

    @Override
    public void onChange(final RealmResults<NotificationData> element) {
        if(element.size() > 0) {
            // The first matching record is forwarded; empty results send nothing.
            model.fetchAll(element.first());
        }
    }

    public RealmList<NotificationDataList> getNotification(String user_id) {
        if(results != null) {
            results.removeChangeListener(this);
        }
        results = realm.where(NotificationData.class).equalTo("user_id",user_id).findAll();
        results.addChangeListener(this.self);
        // null is returned both when nothing is stored for the user and when the stored list is
        // empty, and the listener stays registered either way.
        if(results.size() > 0 && results.first().getNotifications().size() > 0) {
            notifications = results.first().getNotifications();
            return notifications;
        }
        return null;
    }

    public void saveMore(final Notification response,String user_id) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Unlike saveData, the decryption lookup below uses this key's own project id, and
                // the digest is left untouched.
                for(NotificationDataList list: response.getData().getNotifications()) {
                    String message = list.getContent().getMessage();
                    int key_index = 0;
                    String task_id = null;
                    String project_id = null;
                    for(KeyValueContentKeys single_key: list.getContent().getKeys()) {
                        if(single_key.getIds() != null) {
                            if(single_key.getIds().getTask_id() != null) {
                                task_id = single_key.getIds().getTask_id();
                            }
                            if(single_key.getIds().getProject_id() != null) {
                                project_id = single_key.getIds().getProject_id();
                            }
                            String key = single_key.getValue();
                            if (single_key.getIds() != null) {
                                RealmResults<MembershipEncKeys> result = realm.where(MembershipEncKeys.class).equalTo("project_id", single_key.getIds().getProject_id()).findAll();
                                if (result.size() > 0) {
                                    String convertedAESkeyofProject = Encryptor.getInstance().setAESKey(result.first().getKey());
                                    key = AES.decrypt(convertedAESkeyofProject, single_key.getValue());
                                }
                            }
                            message = message.replace("%["+key_index+"]","<a href='#'>"+TextUtils.htmlEncode(String.valueOf(key))+"</a>");
                       } else {
                            message = message.replace("%["+key_index+"]",TextUtils.htmlEncode(single_key.getValue()));
                        }
                        key_index++;
                    }
                    list.setProject_id(project_id);
                    list.setTask_id(task_id);
                    list.setCompleteMessage(message);
                    RealmResults<Users> user_filter = realm.where(Users.class).equalTo("id",list.getBy()).findAll();
                    if(user_filter.size() > 0) {
                        list.setConvertedUsers(user_filter.first());
                    }
                }

                RealmResults<NotificationData> results = realm.where(NotificationData.class).equalTo("user_id",user_id).findAll();
                // Requires an existing record for the user, such as saveData creates, because
                // first() throws on empty results. New entries are appended after the old ones.
                RealmList<NotificationDataList> old_notifications = results.first().getNotifications();
                old_notifications.addAll(response.getData().getNotifications());
                realm.copyToRealmOrUpdate(old_notifications);
            }
        },new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if(results != null ) {
                    results.removeChangeListener(NotificationModel.this);
                }
                results = realm.where(NotificationData.class).equalTo("user_id",user_id).findAll();
                results.addChangeListener(self);
            }
        });
    }

    public void saveNewNotification(NotificationDataList list, int new_unseen,String user_id) {
        // Runs synchronously on the caller's thread and needs a stored record for the user. It
        // performs no decryption, so key values are shown as received.
        RealmResults<NotificationData> results = realm.where(NotificationData.class).equalTo("user_id",user_id).findAll();
        RealmList<NotificationDataList> old_list = results.first().getNotifications();
        realm.beginTransaction();
        String message = list.getContent().getMessage();
        String task_id = null;
        String project_id = null;
        int key_index = 0;
        for(KeyValueContentKeys single_key: list.getContent().getKeys()) {
            if(single_key.getIds() != null) {
                if (single_key.getIds().getTask_id() != null) {
                    task_id = single_key.getIds().getTask_id();
                }
                if (single_key.getIds().getProject_id() != null) {
                    project_id = single_key.getIds().getProject_id();
                }

                message = message.replace("%["+key_index+"]","<a href='#'>"+TextUtils.htmlEncode(String.valueOf(single_key.getValue()))+"</a>");
            } else {
                message = message.replace("%["+key_index+"]",TextUtils.htmlEncode(single_key.getValue()));
            }
            key_index++;
        }

        list.setProject_id(project_id);
        list.setTask_id(task_id);
        list.setCompleteMessage(message);
        RealmResults<Users> user_filter = realm.where(Users.class).equalTo("id",list.getBy()).findAll();
        if(user_filter.size() > 0) {
            list.setConvertedUsers(user_filter.first());
        }
        // Index 0 puts the new entry at the top of the list.
        old_list.add(0,list);

        results = realm.where(NotificationData.class).equalTo("user_id",user_id).findAll();
        // The unseen total is replaced by the caller's count, not incremented.
        results.first().setTotal_unseen(new_unseen);
        realm.copyToRealmOrUpdate(old_list);
        realm.commitTransaction();
    }

    public void markAllAsSeen(String user_id) {
        if(results != null ) {
            results.removeChangeListener(NotificationModel.this);
        }
        results = realm.where(NotificationData.class).equalTo("user_id",user_id).findAll();
        // The listener is attached before the write so the commit below triggers it and the screen
        // receives the seen flags.
        results.addChangeListener(this);
        realm.beginTransaction();
        for(NotificationDataList data: results.first().getNotifications()) {
            data.setSeen(true);
        }

        realm.commitTransaction();
    }

    public void checkTaskNotification(final RealmList<NotificationDefaultResponseData> data, final int count) {
        // This query has no user filter, so the total comes from whichever NotificationData is
        // first.
        RealmResults<NotificationData> results = realm.where(NotificationData.class).findAll();
        if(results.size() > 0) {
            unseen_count_notification = results.first().getTotal_unseen();
        }
        if(unseen_count_notification > 0) {
            realm.beginTransaction();
            // The count is subtracted from the stored total; for example, 5 unseen and a count of
            // 2 store 3.
            realm.where(NotificationData.class).findAll().first().setTotal_unseen(unseen_count_notification-count);
            realm.commitTransaction();
        }
        for(NotificationDefaultResponseData single_data: data) {
            // Each id is matched against NotificationDataList ids, and each match is marked seen
            // in its own transaction.
            RealmResults<NotificationDataList> notification = realm.where(NotificationDataList.class).equalTo("id",single_data.getIds()).findAll();
            if(notification.size() > 0) {
                realm.beginTransaction();
                notification.first().setSeen(true);
                realm.commitTransaction();
            }
        }
    }

    public String getKeyForProject(String project){

        String aesKeyOfProject = "";
        // getKey comes from the base Model. The project's stored membership key is looked up only
        // when that value is non-empty.
        if (getKey() != null && !getKey().equals("")){
            RealmResults<MembershipEncKeys> results1 = realm.where(MembershipEncKeys.class).equalTo("project_id",project).findAll();
            if (results1.size() > 0){
               aesKeyOfProject = results1.first().getKey();
            }
        }
        // The stored key, or the empty string when none was found, is passed through Encryptor's
        // setAESKey, and that result is returned.
        String authKeyOfProject = Encryptor.getInstance().setAESKey(aesKeyOfProject);
        return authKeyOfProject;
    }

}
