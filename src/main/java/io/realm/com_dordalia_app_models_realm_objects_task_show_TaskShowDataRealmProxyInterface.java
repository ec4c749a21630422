/*
 * Declares the Realm accessor pairs for a detailed task view, the data linked from TaskShow.
 * Unlike the section task row, it holds full lists of Attachment, Checklist and Comment objects,
 * and links a TimeLogData and a TaskCover. It keeps the creator both as a created_by string and as
 * a created_by_converted Users object, and it holds Users in three lists: converted_users, users
 * and users_temp.
 */
package io.realm;

import com.dordalia.app.libraries.realofit.helper.StringRealm;
import com.dordalia.app.models.realm_objects.attachments.Attachment;
import com.dordalia.app.models.realm_objects.check_lists.Checklist;
import com.dordalia.app.models.realm_objects.comments.Comment;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.task_get.TaskCover;
import com.dordalia.app.models.realm_objects.timelog.TimeLogData;

public interface com_dordalia_app_models_realm_objects_task_show_TaskShowDataRealmProxyInterface {
    /**
     * archived is a boxed Boolean here and may be null, unlike the primitive archived of the
     * section task row.
     */
    Boolean realmGet$archived();

    RealmList<StringRealm> realmGet$assigned_to();

    RealmList<Attachment> realmGet$attachments();

    RealmList<Checklist> realmGet$check_lists();

    int realmGet$color_label();

    /**
     * color_labels is a StringRealm list separate from the int color_label; updating one does not
     * update the other.
     */
    RealmList<StringRealm> realmGet$color_labels();

    int realmGet$comment_count();

    RealmList<Comment> realmGet$comments();

    RealmList<Users> realmGet$converted_users();

    TaskCover realmGet$cover();

    /**
     * created_at and deadline are boxed Long and may be null, so unboxing either without a check
     * can throw NullPointerException.
     */
    Long realmGet$created_at();

    String realmGet$created_by();

    Users realmGet$created_by_converted();

    Long realmGet$deadline();

    String realmGet$description();

    Boolean realmGet$has_notification();

    String realmGet$id();

    String realmGet$permission();

    RealmList<StringRealm> realmGet$project_tags();

    RealmList<StringRealm> realmGet$tags();

    /**
     * timelog links one TimeLogData, whose duration is a String, not an int like the total_time
     * kept here.
     */
    TimeLogData realmGet$timelog();

    int realmGet$timelogging_count();

    String realmGet$title();

    int realmGet$total_time();

    RealmList<Users> realmGet$users();

    RealmList<Users> realmGet$users_temp();

    void realmSet$archived(Boolean bool);

    void realmSet$assigned_to(RealmList<StringRealm> realmList);

    void realmSet$attachments(RealmList<Attachment> realmList);

    void realmSet$check_lists(RealmList<Checklist> realmList);

    void realmSet$color_label(int value);

    void realmSet$color_labels(RealmList<StringRealm> realmList);

    void realmSet$comment_count(int value);

    void realmSet$comments(RealmList<Comment> realmList);

    void realmSet$converted_users(RealmList<Users> realmList);

    void realmSet$cover(TaskCover taskCover);

    void realmSet$created_at(Long value);

    void realmSet$created_by(String str);

    void realmSet$created_by_converted(Users users);

    void realmSet$deadline(Long value);

    void realmSet$description(String str);

    void realmSet$has_notification(Boolean bool);

    void realmSet$id(String str);

    void realmSet$permission(String str);

    void realmSet$project_tags(RealmList<StringRealm> realmList);

    void realmSet$tags(RealmList<StringRealm> realmList);

    void realmSet$timelog(TimeLogData timeLogData);

    void realmSet$timelogging_count(int value);

    void realmSet$title(String str);

    void realmSet$total_time(int value);

    void realmSet$users(RealmList<Users> realmList);

    void realmSet$users_temp(RealmList<Users> realmList);
}
