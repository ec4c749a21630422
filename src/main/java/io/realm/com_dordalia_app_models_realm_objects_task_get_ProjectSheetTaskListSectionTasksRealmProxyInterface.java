/*
 * Declares the Realm accessor pairs for one task row, reached from
 * ProjectSheetTaskListSections.tasks and from TasksBase.data. Besides the task's own fields, it
 * carries the ids and titles of its sheet, task list, section and project. It holds assignees both
 * as StringRealm wrappers and as full Users objects.
 */
package io.realm;

import com.dordalia.app.libraries.realofit.helper.StringRealm;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.task_get.TaskCover;

public interface com_dordalia_app_models_realm_objects_task_get_ProjectSheetTaskListSectionTasksRealmProxyInterface {
    /**
     * archived is primitive and never null, while encrypted, has_check_list, has_task_order and
     * selected further down are boxed Boolean and may be null.
     */
    boolean realmGet$archived();

    RealmList<StringRealm> realmGet$assigned_to();

    int realmGet$attachment_count();

    int realmGet$check_list_count();

    /**
     * check_lists is an int here; in TaskShowData the field with the same name is a list of
     * Checklist objects.
     */
    int realmGet$check_lists();

    int realmGet$color_label();

    int realmGet$comment_count();

    RealmList<Users> realmGet$converted_users();

    /**
     * cover links a single TaskCover object, which holds a url and a list of IntegerRealm sizes.
     */
    TaskCover realmGet$cover();

    /**
     * deadline is an int here but a nullable Long in TaskShowData, so values copied between the
     * two need unboxing and narrowing.
     */
    int realmGet$deadline();

    String realmGet$description();

    Boolean realmGet$encrypted();

    Boolean realmGet$has_check_list();

    Boolean realmGet$has_task_order();

    String realmGet$hash();

    String realmGet$id();

    int realmGet$index();

    String realmGet$order();

    String realmGet$order_section();

    String realmGet$parent();

    String realmGet$project_id();

    String realmGet$project_title();

    String realmGet$section_name();

    Boolean realmGet$selected();

    String realmGet$sheet_id();

    String realmGet$sheet_name();

    String realmGet$sheet_title();

    int realmGet$status();

    RealmList<StringRealm> realmGet$tags();

    /**
     * task_list_id and tasklistid, and task_list_title and tasklist_name, are distinct fields with
     * distinct accessors; writing one leaves the other unchanged.
     */
    String realmGet$task_list_id();

    String realmGet$task_list_title();

    String realmGet$tasklist_name();

    String realmGet$tasklistid();

    int realmGet$timelogging();

    int realmGet$timelogging_count();

    String realmGet$title();

    String realmGet$type();

    int realmGet$weight();

    void realmSet$archived(boolean value);

    void realmSet$assigned_to(RealmList<StringRealm> realmList);

    void realmSet$attachment_count(int value);

    void realmSet$check_list_count(int value);

    void realmSet$check_lists(int value);

    void realmSet$color_label(int value);

    void realmSet$comment_count(int value);

    void realmSet$converted_users(RealmList<Users> realmList);

    void realmSet$cover(TaskCover taskCover);

    void realmSet$deadline(int value);

    void realmSet$description(String str);

    void realmSet$encrypted(Boolean bool);

    void realmSet$has_check_list(Boolean bool);

    void realmSet$has_task_order(Boolean bool);

    void realmSet$hash(String str);

    void realmSet$id(String str);

    void realmSet$index(int value);

    void realmSet$order(String str);

    void realmSet$order_section(String str);

    void realmSet$parent(String str);

    void realmSet$project_id(String str);

    void realmSet$project_title(String str);

    void realmSet$section_name(String str);

    void realmSet$selected(Boolean bool);

    void realmSet$sheet_id(String str);

    void realmSet$sheet_name(String str);

    void realmSet$sheet_title(String str);

    void realmSet$status(int value);

    void realmSet$tags(RealmList<StringRealm> realmList);

    void realmSet$task_list_id(String str);

    void realmSet$task_list_title(String str);

    void realmSet$tasklist_name(String str);

    void realmSet$tasklistid(String str);

    void realmSet$timelogging(int value);

    void realmSet$timelogging_count(int value);

    void realmSet$title(String str);

    void realmSet$type(String str);

    void realmSet$weight(int value);
}
