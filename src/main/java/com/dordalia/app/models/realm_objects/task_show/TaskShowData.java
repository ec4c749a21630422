/*
 * Realm model of one task's details: title, description, timestamps, counters, permission, archive
 * and notification flags, lists of users, comments, attachments, tag and label strings and
 * checklists, and single timelog and cover objects. The no-argument constructor gives most list
 * fields an empty RealmList, so callers can add to them without a null check. users and
 * color_labels are not created there and stay null until a setter assigns them. Each getter and
 * setter reads or writes its field directly, with no conversion or syncing between related fields.
 */
package com.dordalia.app.models.realm_objects.task_show;

import com.dordalia.app.libraries.realofit.annotion.Realofit;
import com.dordalia.app.libraries.realofit.helper.StringRealm;
import com.dordalia.app.models.realm_objects.attachments.Attachment;
import com.dordalia.app.models.realm_objects.check_lists.Checklist;
import com.dordalia.app.models.realm_objects.comments.Comment;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.task_get.TaskCover;
import com.dordalia.app.models.realm_objects.timelog.TimeLogData;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TaskShowData extends RealmObject {

   /**
    * Unlike the two wrapper classes, the constructor gives this key no value, so id stays null
    * until setId is called.
    */
   @PrimaryKey
   private String id;
   private String title;
   /**
    * A boxed Long, so null can mean "not set", while the int fields below fall back to 0.
    */
   private Long created_at;

   /**
    * Holds a Users object beside the created_by string; the two setters are independent, so
    * nothing keeps them matching.
    */
   private Users created_by_converted;
   private String created_by;

   private RealmList<Users> converted_users;

   private String description;
   /**
    * These counters are stored as given and are not derived from the comments list or the timelog,
    * so they can differ from the list sizes.
    */
   private int timelogging_count;
   private int comment_count;

   @Realofit(Comment.class)
   private RealmList<Comment> comments;

   @Realofit(Attachment.class)
   private RealmList<Attachment> attachments;

   private RealmList<Users> users_temp;

   @Realofit(StringRealm.class)
   private RealmList<StringRealm> project_tags;

   @Realofit(StringRealm.class)
   private RealmList<StringRealm> assigned_to;

   @Realofit(StringRealm.class)
   private RealmList<StringRealm> tags;

   @Realofit(TimeLogData.class)
   private TimeLogData timelog;

   private TaskCover cover;
   /**
    * A single int label kept alongside the color_labels string list; the two setters write them
    * independently.
    */
   private int color_label;
   private String permission;

   @Realofit(StringRealm.class)
   private RealmList<StringRealm> color_labels;

   @Realofit(Checklist.class)
   private RealmList<Checklist> check_lists;

   /**
    * Boxed Boolean that starts null; unboxing it into a plain boolean before it is set throws
    * NullPointerException.
    */
   private Boolean has_notification;
   private Long deadline;

   @Realofit(Users.class)
   private RealmList<Users> users;

   private Boolean archived;
   /**
    * Both the int default and the constructor give 0, so a task with no time logged reads 0 rather
    * than null.
    */
   private int total_time;

   /**
    * Creates eight of the list fields empty so they can be appended to at once; users and
    * color_labels are left null.
    */
   public TaskShowData() {
      this.total_time = 0;
      this.converted_users = new RealmList<>();
      this.users_temp = new RealmList<>();
      this.check_lists = new RealmList<>();
      this.assigned_to = new RealmList<>();
      this.tags = new RealmList<>();
      this.project_tags = new RealmList<>();
      this.attachments = new RealmList<>();
      this.comments = new RealmList<>();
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

   public int getColor_label() {
      return color_label;
   }

   public void setColor_label(int color_label) {
      this.color_label = color_label;
   }

   public int getTimelogging_count() {
      return timelogging_count;
   }

   public void setTimelogging_count(int timelogging_count) {
      this.timelogging_count = timelogging_count;
   }

   public int getComment_count() {
      return comment_count;
   }

   public void setComment_count(int comment_count) {
      this.comment_count = comment_count;
   }

   public String getPermission() {
      return permission;
   }

   public void setPermission(String permission) {
      this.permission = permission;
   }

   /**
    * May return null, because archived is a Boolean the constructor never sets.
    */
   public Boolean getArchived() {
      return archived;
   }

   public void setArchived(Boolean archived) {
      this.archived = archived;
   }

   public RealmList<Checklist> getCheck_lists() {
      return check_lists;
   }

   public void setCheck_lists(RealmList<Checklist> check_lists) {
      this.check_lists = check_lists;
   }

   public RealmList<StringRealm> getAssigned_to() {
      return assigned_to;
   }

   public void setAssigned_to(RealmList<StringRealm> assigned_to) {
      this.assigned_to = assigned_to;
   }

   /**
    * Returns null until setUsers is called, because the constructor does not create this list.
    */
   public RealmList<Users> getUsers() {
      return users;
   }

   public void setUsers(RealmList<Users> users) {
      this.users = users;
   }

   public Boolean getHas_notification() {
      return has_notification;
   }

   public void setHas_notification(Boolean has_notification) {
      this.has_notification = has_notification;
   }

   public String getCreated_by() {
      return created_by;
   }

   public void setCreated_by(String created_by) {
      this.created_by = created_by;
   }

   /**
    * Returns null until setColor_labels is called, because this list is not created in the
    * constructor.
    */
   public RealmList<StringRealm> getColor_labels() {
      return color_labels;
   }

   public void setColor_labels(RealmList<StringRealm> color_labels) {
      this.color_labels = color_labels;
   }

   public int getTotal_time() {
      return total_time;
   }

   public void setTotal_time(int total_time) {
      this.total_time = total_time;
   }

   public RealmList<StringRealm> getTags() {
      return tags;
   }

   public void setTags(RealmList<StringRealm> tags) {
      this.tags = tags;
   }

   public RealmList<StringRealm> getProject_tags() {
      return project_tags;
   }

   public void setProject_tags(RealmList<StringRealm> project_tags) {
      this.project_tags = project_tags;
   }

   public RealmList<Attachment> getAttachments() {
      return attachments;
   }

   public void setAttachments(RealmList<Attachment> attachments) {
      this.attachments = attachments;
   }

   public RealmList<Comment> getComments() {
      return comments;
   }

   public void setComments(RealmList<Comment> comments) {
      this.comments = comments;
   }

   public RealmList<Users> getConverted_users() {
      return converted_users;
   }

   public void setConverted_users(RealmList<Users> converted_users) {
      this.converted_users = converted_users;
   }

   public TaskCover getCover() {
      return cover;
   }

   public void setCover(TaskCover cover) {
      this.cover = cover;
   }

   public TimeLogData getTimelog() {
      return timelog;
   }

   public void setTimelog(TimeLogData timelog) {
      this.timelog = timelog;
   }

   public Users getCreated_by_converted() {
      return created_by_converted;
   }

   public void setCreated_by_converted(Users created_by_converted) {
      this.created_by_converted = created_by_converted;
   }

   public Long getCreated_at() {
      return created_at;
   }

   public void setCreated_at(Long created_at) {
      this.created_at = created_at;
   }

   /**
    * A null deadline is passed through unchanged, so callers must check for null before using it
    * as a number.
    */
   public Long getDeadline() {
      return deadline;
   }

   public void setDeadline(Long deadline) {
      this.deadline = deadline;
   }

   public RealmList<Users> getUsers_temp() {
      return users_temp;
   }

   public void setUsers_temp(RealmList<Users> users_temp) {
      this.users_temp = users_temp;
   }
}
