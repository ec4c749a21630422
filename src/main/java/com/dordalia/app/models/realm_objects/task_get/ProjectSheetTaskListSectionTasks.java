/*
 * Holds one task as a Realm-persisted object. It records the ids and titles of the project, sheet,
 * task list and section the task sits in, along with counters, flags and lists of assignees, tags
 * and users. Fields are read and written only through plain getters and setters. The no-arg
 * constructor fills defaults: counts start at zero, flags at false and two lists start empty.
 * hashCode mixes a chosen subset of fields, and TasksBase in the same package holds one instance
 * in its data field.
 */
package com.dordalia.app.models.realm_objects.task_get;

import com.dordalia.app.libraries.realofit.annotion.Realofit;
import com.dordalia.app.libraries.realofit.helper.StringRealm;
import com.dordalia.app.models.realm_objects.global.Users;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ProjectSheetTaskListSectionTasks extends RealmObject {


    /**
     * id is the Realm primary key, so two stored tasks cannot share a value; hashCode also calls
     * id.hashCode() without a null check, so id must be set before hashing.
     */
    @PrimaryKey
    private String id ;
    private int color_label ;
    private int status ;

    private String type ;
    private String sheet_id ;
    private String task_list_id ;
    private String task_list_title ;
    private String title ;
    private String description ;
    private String parent;
    private String sheet_title ;
    /**
     * order and order_section are held as String, so comparing two of them compares text character
     * by character, which puts "10" before "9".
     */
    private String order ;
    private String project_title ;
    /**
     * tasklistid and task_list_id are separate fields, and setting one leaves the other unchanged.
     */
    private String tasklistid ;
    private String sheet_name ;
    private String project_id ;
    private String hash ;
    private String section_name ;
    private String tasklist_name ;
    private String order_section ;
    @Realofit(StringRealm.class)
    private RealmList<StringRealm> assigned_to;
    @Realofit(StringRealm.class)
    private RealmList<StringRealm> tags;

    @Realofit(TaskCover.class)
    private TaskCover cover ;

    private int comment_count ;
    private int deadline ;
    private int attachment_count ;
    private int check_lists ;
    private int check_list_count ;
    private int timelogging ;
    private int timelogging_count ;
    /**
     * has_task_order, selected, has_check_list and encrypted are Boolean wrappers and can hold
     * null, unlike the primitive archived; the constructor sets all four to false.
     */
    private Boolean has_task_order ;
    private int weight ;
    private int index;

    private Boolean selected ;
    private Boolean has_check_list ;

    private boolean archived;

    @Realofit(Users.class)
    private RealmList<Users> converted_users;
    private Boolean encrypted ;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getAttachment_count() {
        return attachment_count;
    }

    public void setAttachment_count(int attachment_count) {
        this.attachment_count = attachment_count;
    }

    public int getCheck_lists() {
        return check_lists;
    }

    public void setCheck_lists(int check_lists) {
        this.check_lists = check_lists;
    }

    public int getTimelogging() {
        return timelogging;
    }

    public void setTimelogging(int timelogging) {
        this.timelogging = timelogging;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getTasklistid() {
        return tasklistid;
    }

    public void setTasklistid(String tasklistid) {
        this.tasklistid = tasklistid;
    }

    /**
     * Returns the stored list itself, so a caller that adds to or removes from it changes this
     * task's assignees.
     */
    public RealmList<StringRealm> getAssigned_to() {
        return assigned_to;
    }

    public void setAssigned_to(RealmList<StringRealm> assigned_to) {
        this.assigned_to = assigned_to;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public int getColor_label() {
        return color_label;
    }

    public void setColor_label(int color_label) {
        this.color_label = color_label;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSheet_name() {
        return sheet_name;
    }

    public void setSheet_name(String sheet_name) {
        this.sheet_name = sheet_name;
    }

    public String getTasklist_name() {
        return tasklist_name;
    }

    public void setTasklist_name(String tasklist_name) {
        this.tasklist_name = tasklist_name;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public int getCheck_list_count() {
        return check_list_count;
    }

    public void setCheck_list_count(int check_list_count) {
        this.check_list_count = check_list_count;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getDeadline() {
        return deadline;
    }

    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

    public Boolean getHas_task_order() {
        return has_task_order;
    }

    public void setHas_task_order(Boolean has_task_order) {
        this.has_task_order = has_task_order;
    }

    public String getTask_list_id() {
        return task_list_id;
    }

    public void setTask_list_id(String task_list_id) {
        this.task_list_id = task_list_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public RealmList<StringRealm> getTags() {
        return tags;
    }

    public void setTags(RealmList<StringRealm> tags) {
        this.tags = tags;
    }

    public String getProject_title() {
        return project_title;
    }

    public void setProject_title(String project_title) {
        this.project_title = project_title;
    }

    public String getSheet_id() {
        return sheet_id;
    }

    public void setSheet_id(String sheet_id) {
        this.sheet_id = sheet_id;
    }

    public String getSheet_title() {
        return sheet_title;
    }

    public void setSheet_title(String sheet_title) {
        this.sheet_title = sheet_title;
    }

    public String getTask_list_title() {
        return task_list_title;
    }

    public void setTask_list_title(String task_list_title) {
        this.task_list_title = task_list_title;
    }

    public Boolean getHas_check_list() {
        return has_check_list;
    }

    public void setHas_check_list(Boolean has_check_list) {
        this.has_check_list = has_check_list;
    }

    public RealmList<Users> getConverted_users() {
        return converted_users;
    }

    public void setConverted_users(RealmList<Users> converted_users) {
        this.converted_users = converted_users;
    }

    public int getTimelogging_count() {
        return timelogging_count;
    }

    public void setTimelogging_count(int timelogging_count) {
        this.timelogging_count = timelogging_count;
    }

    public TaskCover getCover() {
        return cover;
    }

    public void setCover(TaskCover cover) {
        this.cover = cover;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public boolean isArchived() {
        return archived;
    }

    /**
     * Realm needs a public no-arg constructor. This one sets defaults so that description,
     * assigned_to and converted_users are non-null before hashCode reads the first two. Fields not
     * set here, such as title, type, tags and cover, stay null, and unset int fields stay 0.
     */
    public ProjectSheetTaskListSectionTasks(){
        setDescription("");
        setDeadline(0);
        setComment_count(0);
        setAttachment_count(0);
        setCheck_lists(0);
        setCheck_list_count(0);
        setTimelogging(0);
        setTimelogging_count(0);
        setHas_task_order(false);
        setWeight(0);
        // index starts at -1, while every other int set here starts at 0, so a new task's index
        // differs from 0.
        setIndex(-1);
        // Only assigned_to and converted_users get fresh empty lists; tags is not set and stays
        // null.
        setAssigned_to(new RealmList<StringRealm>());
        setColor_label(0);
        setSelected(false);
        setHas_check_list(false);
        setArchived(false);
        setConverted_users(new RealmList<Users>());
        setEncrypted(false);
    }

    /**
     * Mixes id, title, weight, color_label, assigned_to, description, comment_count, deadline,
     * archived, timelogging_count and cover. Changing any other field, such as status, tags, type
     * or selected, leaves the hash unchanged. int arithmetic wraps on overflow, so large sums fold
     * into negative values instead of failing.
     */
    @Override
    public int hashCode() {
        int result = 17;
        // Starts from 17; the first two steps multiply by 37 and the rest by 31. With an id hash
        // of 5, result becomes 37*17+5 = 634. A null id or title throws NullPointerException here.
        result = 37 * result + id.hashCode();
        result = 37 * result + title.hashCode();
        // int fields are added directly. With result 634 and weight 2, this step gives 31*634+2 =
        // 19656.
        result = 31 * result + weight;
        result = 31 * result + color_label;
        // assigned_to and description are hashed through their own hashCode, so they too must be
        // non-null. The constructor guarantees this unless a setter later passes null.
        result = 31 * result + assigned_to.hashCode();
        result = 31 * result + description.hashCode();
        result = 31 * result + comment_count;
        result = 31 * result + deadline;
        // archived adds 1 when true and 2 when false, so both states change the value. With result
        // 100 this gives 3101 or 3102.
        result = 31 * result + (archived ? 1 : 2);
        result = 31 * result + timelogging_count;
        // cover is the only field checked for null. When it is null the whole step is skipped,
        // leaving result unmultiplied. When present, it uses TaskCover.hashCode, which needs that
        // cover's url and size to be non-null.
        if(cover != null)
            result = 31 * result + cover.hashCode();
        return result;
    }

    public String getOrder_section() {
        return order_section;
    }

    public void setOrder_section(String order_section) {
        this.order_section = order_section;
    }

    public Boolean getEncrypted() {
        return encrypted;
    }

    public void setEncrypted(Boolean encrypted) {
        this.encrypted = encrypted;
    }
}
