/*
 * Declares the Retrofit HTTP interface the app uses to reach its backend. Each abstract method
 * maps to one endpoint and returns a Call, which the caller runs with execute or enqueue. The
 * response body is converted into the model type named in the Call. Most paths are built from the
 * string constants below, starting with nameSpace, and most calls pass the session token in the
 * X-APP-KEY header. A few calls, such as the login, registration, version and SMS calls, send no
 * such header, so they can run before a token exists. The interface holds no state: the base URL
 * and the converters come from the Retrofit instance that creates the implementation.
 */
package com.dordalia.app.networks.retrofit;

import com.dordalia.app.libraries.retrofit.ProgressRequestBody;
import com.dordalia.app.models.realm_objects.attachments.AttachmentBase;
import com.dordalia.app.models.realm_objects.chats.ChatsBase;
import com.dordalia.app.models.realm_objects.check_lists.ChecklistBase;
import com.dordalia.app.models.realm_objects.check_lists.ChecklistOptionBase;
import com.dordalia.app.models.realm_objects.comments.CommentGetBase;
import com.dordalia.app.models.realm_objects.comments.CommentReplayBase;
import com.dordalia.app.models.realm_objects.conversation.ConversationBase;
import com.dordalia.app.models.realm_objects.default_response.DefaultResponse;
import com.dordalia.app.models.realm_objects.default_response.NotificationDefaultResponse;
import com.dordalia.app.models.realm_objects.get_user.getUser;
import com.dordalia.app.models.realm_objects.global.ImageBase;
import com.dordalia.app.models.realm_objects.notification.Notification;
import com.dordalia.app.models.realm_objects.profile.PasswordChange;
import com.dordalia.app.models.realm_objects.profile.ProfileInfo;
import com.dordalia.app.models.realm_objects.project_attributes.ProjectAttributes;
import com.dordalia.app.models.realm_objects.project_get.Project;
import com.dordalia.app.models.realm_objects.projectlist_get.Projectlist;
import com.dordalia.app.models.realm_objects.sheet_get.ProjectSheetsBase;
import com.dordalia.app.models.realm_objects.task_get.TasksBase;
import com.dordalia.app.models.realm_objects.task_list_get.TaskListBase;
import com.dordalia.app.models.realm_objects.task_show.TaskShow;
import com.dordalia.app.models.realm_objects.timelog.TimeLog;
import com.dordalia.app.models.realm_objects.timelog_show.ShowTimeLog;
import com.dordalia.app.models.realm_objects.user_invite.InviteUserRequest;
import com.dordalia.app.models.realm_objects.user_invite.PublicKeyResponse;
import com.dordalia.app.models.realm_objects.version.VersionResponse;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Starts with a slash, so Retrofit resolves these paths against the host root and drops any
     * path the base URL has; for example, nameSpace + projects gives /api/v1/projects.
     */
    String nameSpace = "/api/v1/";
    String slash = "/";
    String country = "country";
    String login = "login";
    String sheets = "sheets";
    String gcm = "gcm";
    String projects = "projects";
    String PROJECT_OPEN = "open";
    String PROJECT_CLOSE = "closed";
    String membership = "membership";
    String tasks = "tasks";
    String task_lists = "tasklists";
    String me = "me";
    String id = "id";
    String archive = "archive";
    String timelogs  = "timelogs";


    @Multipart
    @PUT(nameSpace + me + "/profile")
    Call<ImageBase> ChangeProfilePicture(@Header("X-APP-KEY") String token, @Part MultipartBody.Part image);

    /**
     * Uses the same path as getNotification plus a last query; a null last_id is left out of the
     * URL, which makes the request the same as getNotification.
     */
    @GET(nameSpace + "notifications")
    Call<Notification> GetNotificationPaggin(@Header("X-APP-KEY") String token, @Query("last") String last_id);

    /**
     * Sends the same request as updateProfileEmail further down: a PUT of the email field to the
     * profile path.
     */
    @FormUrlEncoded
    @PUT(nameSpace + me + "/profile")
    Call<ResponseBody> UpdateProfileEmail(@Header("X-APP-KEY") String token, @Field("email") String email);

    @PUT(nameSpace + tasks + "/{id}" + "/archive")
    Call<ResponseBody> archiveTask(@Header("X-APP-KEY") String header, @Path(value = id) String value, @Body String nothing);


    @PUT(nameSpace + task_lists + "/{tasklistID}" + "/archive")
    Call<DefaultResponse> archiveTaskList(@Header("X-APP-KEY") String header, @Path("tasklistID") String tasklistID, @Body String nothing);

    /**
     * status is a primitive and is always sent, while a null task_list_id or weight is dropped
     * from the form, so the server sees only the fields the caller sets.
     */
    @FormUrlEncoded
    @PUT(nameSpace + tasks + "/{taskID}")
    Call<DefaultResponse> changeTaskOrder(@Header("X-APP-KEY") String token, @Field("task_list_id") String task_list_id, @Field("status") int status, @Field("weight") Integer weight, @Path("taskID") String taskID);

    /**
     * The id travels as the raw request body of a PUT to the notifications collection, not as a
     * path segment or a form field.
     */
    @PUT(nameSpace + "notifications")
    Call<DefaultResponse> clearNotification(@Header("X-APP-KEY") String token, @Body String id);

    /**
     * HTTP header names are case-insensitive, so X-APP-Key reaches the server as the same header
     * the other calls send as X-APP-KEY.
     */
    @DELETE(nameSpace + projects + "/{pid}/close")
    Call<DefaultResponse> closeProject(@Header("X-APP-Key") String token, @Path("pid") String project_id);

    @FormUrlEncoded
    @POST(nameSpace + tasks + "/{task_id}/check_lists")
    Call<ChecklistBase> createChecklist(@Header("X-APP-KEY") String token, @Path("task_id") String task_id, @Field("title") String title);

    /**
     * Nested path, e.g. task 5 and checklist 9 give /api/v1/tasks/5/check_lists/9/options; a null
     * id throws before any request is made.
     */
    @FormUrlEncoded
    @POST(nameSpace + tasks + "/{task_id}/check_lists/{checklist_id}/options")
    Call<ChecklistOptionBase> createChecklistOption(@Header("X-APP-KEY") String token, @Path("task_id") String task_id, @Path("checklist_id") String checklist_id, @Field("title") String title);

    /**
     * Posts to the same endpoint as createProject but with a body the caller builds, so the
     * content type is whatever that RequestBody declares.
     */
    @POST(nameSpace + projects)
    Call<Project> createEncryptProject(@Header("X-APP-KEY") String token, @Body RequestBody body);

    /**
     * Posts one encrypted key for one user uid on the given project; the key string is sent
     * exactly as passed.
     */
    @FormUrlEncoded
    @POST(nameSpace + projects + "/{id}/create_enc_key")
    Call<DefaultResponse> createEncryptionKey(@Header("X-APP-KEY") String token, @Path("id") String project_id, @Field("uid") String uid, @Field("enc_key") String encrypted_key);

    /**
     * Each element of invitees becomes its own invitees[] form field, so two emails give
     * invitees[]=a&invitees[]=b, and an empty list sends none.
     */
    @FormUrlEncoded
    @POST(nameSpace + projects)
    Call<Project> createProject(@Header("X-APP-KEY") String token, @Field("invitees[]") ArrayList<String> invitees, @Field("title") String title);

    @FormUrlEncoded
    @POST(nameSpace + sheets)
    Call<ProjectSheetsBase> createSheet(@Header("X-APP-KEY") String token, @Field("project_id") String projectID, @Field("title") String title);

    @POST(nameSpace + tasks)
    Call<TasksBase> createTask(@Header("X-APP-KEY") String token, @Body RequestBody data);

    @FormUrlEncoded
    @POST(nameSpace + task_lists)
    Call<TaskListBase> createTaskList(@Header("X-APP-KEY") String token, @Field("project_id") String project_id, @Field("sheet_id") String sheet_id, @Field("title") String title);


    @DELETE(nameSpace + "attachments" + "/{attachment_id}")
    Call<DefaultResponse> deleteAttachment(@Header("X-APP-KEY") String token, @Path("attachment_id") String attachmentID);

    @DELETE(nameSpace + tasks + "/{task_id}/check_lists/{checklist_id}")
    Call<DefaultResponse> deleteChecklist(@Header("X-APP-KEY") String token, @Path("task_id") String task_id, @Path("checklist_id") String checklist_id);

    @DELETE(nameSpace + tasks + "/{task_id}/check_lists/{checklist_id}/options/{option_id}")
    Call<DefaultResponse> deleteChecklistOption(@Header("X-APP-KEY") String token, @Path("task_id") String task_id, @Path("checklist_id") String checklist_id, @Path("option_id") String option_id);

    /**
     * The project id travels as a query parameter, e.g. DELETE /api/v1/sheets/7?project_id=3.
     */
    @DELETE(nameSpace + sheets + "/{sheet_id}")
    Call<DefaultResponse> deleteSheet(@Header("X-APP-KEY") String token, @Path("sheet_id") String sheet_id, @Query("project_id") String project_id);


    /**
     * Returns a raw ResponseBody rather than a model, so the caller must read or close it to
     * release the connection.
     */
    @DELETE(nameSpace + tasks + "/{id}")
    Call<ResponseBody> deleteTask(@Header("X-APP-KEY") String header, @Path(value = id) String value);

    @DELETE(nameSpace + task_lists + "/{tasklistID}")
    Call<DefaultResponse> deleteTasklist(@Header("X-APP-KEY") String header, @Path("tasklistID") String tasklistID);

    /**
     * country has no leading slash, so this path resolves relative to the base URL's own path,
     * unlike the nameSpace calls.
     */
    @GET(country)
    Call<ResponseBody> doWeNeedToWearHijab();



    // region : Download files
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
    // endregion


    // region : Upload files
    @Multipart
    @POST(nameSpace + "attachments")
    Call<DefaultResponse> fileUpload(@Header("X-APP-KEY") String token, @Part("file\"; filename=\"1\" ") ProgressRequestBody file);
    // endregion


    @Multipart
    @POST(nameSpace + "attachments")
    Call<DefaultResponse> fileUpload(@Header("X-APP-KEY") String token, @Part("encrypted") Boolean encrypted, @Part("file_filename") String file_name, @Part("file_checksum") String file_checksum, @Part MultipartBody.Part file);


    /**
     * A Java overload of fileUpload, resolved at compile time by its argument list. Every
     * MultipartBody.Part argument must carry its own part name, while the String and Boolean parts
     * are named here and pass through the configured converter.
     */
    @Multipart
    @POST(nameSpace + "attachments")
    Call<DefaultResponse> fileUpload(@Header("X-APP-KEY") String token, @Part("encrypted") Boolean encrypted, @Part("file_filename") String filename, @Part("file_checksum") String checksum, @Part MultipartBody.Part file, @Part MultipartBody.Part file_preview_base, @Part("medium_preview_filename") String medium_preview_name, @Part MultipartBody.Part file_preview_small, @Part("small_preview_filename") String small_preview_name);


    @GET(nameSpace + "chats/all_user_chats")
    Call<ChatsBase> getChats(@Header("X-APP-KEY") String token);


    /**
     * Same request shape as getProjectlist. A null last_projectlist omits the If-Modified-Since
     * header, and a server that honours the header may answer 304 with an empty body.
     */
    @GET(nameSpace + projects)
    Call<Projectlist> getCloseProjectlist(@Header("X-APP-KEY") String token, @Header("If-Modified-Since") String last_projectlist, @Query("type") String type);

    @GET(nameSpace + "chats/{id}")
    Call<ConversationBase> getConversation(@Header("X-APP-KEY") String token, @Path("id") String id);

    /**
     * The argument named admin_user_id is sent under the query name tasks. Null dates and a null
     * last are left out, while limit is a primitive and is always sent.
     */
    @GET(nameSpace + timelogs)
    Call<ShowTimeLog> getFilteredTimelog(@Header("X-APP-KEY") String token, @Query("project_id") String project_id, @Query("tasks") String admin_user_id, @Query("start_date") Long start_date, @Query("end_date") Long end_date, @Query("last") String last_timestamp, @Query("limit") int limit);

    /**
     * A null last_modified drops the conditional header, which forces a full response instead of a
     * possible 304.
     */
    @GET(nameSpace + me)
    Call<ProfileInfo> getMyProfileInfo(@Header("X-APP-KEY") String token, @Header("If-Modified-Since") String last_modified);

    /**
     * Sends no auth header: it posts the identifier with token_A, and loginSession posts token_M
     * for the same identifier under sessions/srp.
     */
    @FormUrlEncoded
    @POST(nameSpace + "sessions/srp/challenges")
    Call<getUser> getNewSession(@Field("identifier") String email, @Field("token_A") String atoken);



    @GET(nameSpace + "notifications/newer")
    Call<Notification> getNewerNotification(@Header("X-APP-KEY") String token, @Query("last") String last_id);

    @GET(nameSpace + "notifications")
    Call<Notification> getNotification(@Header("X-APP-KEY") String token);

    /**
     * A PUT on one notification's task sub-resource that returns a NotificationDefaultResponse
     * instead of a plain DefaultResponse.
     */
    @PUT(nameSpace + "notifications" + "/{id}/task")
    Call<NotificationDefaultResponse> getNotificationTasks(@Header("X-APP-KEY") String header, @Path(value = id) String value, @Body String nothing);

    @GET(nameSpace + projects + "/{id}")
    Call<Project> getProject(@Header("X-APP-KEY") String token, @Path("id") String id);

    @GET(nameSpace + projects + "/new")
    Call<ProjectAttributes> getProjectAttributes(@Header("X-APP-KEY") String header);

    /**
     * Same path as getProject plus a type query; a null type makes the two requests the same.
     */
    @GET(nameSpace + projects + "/{id}")
    Call<Project> getProjectWithType(@Header("X-APP-KEY") String token, @Path("id") String id, @Query("type") String type);

    @GET(nameSpace + projects)
    Call<Projectlist> getProjectlist(@Header("X-APP-KEY") String token, @Header("If-Modified-Since") String last_projectlist, @Query("type") String type);

    /**
     * Each identifier is repeated as its own identifiers query parameter, e.g.
     * ?identifiers=a&identifiers=b.
     */
    @GET(nameSpace + "users/public")
    Call<PublicKeyResponse> getPublicKey(@Header("X-APP-KEY") String token, @Query("identifiers") ArrayList<String> identifiers);

    @GET(nameSpace + sheets + "/{sheetID}")
    Call<ProjectSheetsBase> getSheet(@Header("X-APP-KEY") String token, @Path("sheetID") String sheetID, @Query("project_id") String project_id);

    @GET(nameSpace + tasks + "/{taskID}" + "/bare")
    Call<TasksBase> getTask(@Header("X-APP-KEY") String token, @Path("taskID") String taskID);

    /**
     * The literal "tasklists" matches the task_lists constant, so this path matches the one used
     * by the other task list calls.
     */
    @GET(nameSpace + "tasklists" + "/{taskListID}")
    Call<TaskListBase> getTaskList(@Header("X-APP-KEY") String token, @Path("taskListID") String taskListID);

    /**
     * The fixed query stays after the path because Retrofit replaces placeholders only in the path
     * part; id 42 gives /api/v1/tasks/42?with_users=true.
     */
    @GET(nameSpace + tasks + "/{id}?with_users=true")
    Call<TaskShow> getTaskShow(@Header("X-APP-KEY") String header, @Path(value = id) String value);

    @GET(nameSpace + timelogs + "/{time_log_id}")
    Call<TimeLog> getTimeLog(@Header("X-APP-KEY") String token, @Path("time_log_id") String timeLogId);

    /**
     * No auth header, since this call obtains the user; loginWithGoogleLegacy posts to this same
     * login path with only a Google token.
     */
    @FormUrlEncoded
    @POST(nameSpace + "login")
    Call<getUser> getUser(@Field("username") String email, @Field("password") String password);

    @GET(nameSpace + "version")
    Call<VersionResponse> getVersion();



    @POST(nameSpace + projects + "/{id}" + slash + "membership")
    Call<DefaultResponse> inviteUser(@Header("X-APP-KEY") String token, @Path("id") String project_id, @Body InviteUserRequest session_data);

    @FormUrlEncoded
    @POST(nameSpace + projects + "/{id}" + slash + "membership")
    Call<DefaultResponse> inviteUserLegacy(@Header("X-APP-KEY") String token, @Path("id") String project_id, @Field("email") String email, @Field("role_id") String role_id );

    /**
     * The form field names, not the parameter names, decide what the server sees: the value passed
     * as email goes out as username, and the one passed as name goes out as email.
     */
    @FormUrlEncoded
    @POST(nameSpace + "register")
    Call<getUser> legacyRegister(@Field("username") String email, @Field("password") String password, @Field("password_confirmation") String password_confirmation, @Field("email") String name, @Field("google_id_token") String google_token);

    /**
     * last_ts is a primitive long, so it is always sent, even when it is 0.
     */
    @GET(nameSpace + "comments" + "/{task_id}" + "/pagination")
    Call<CommentGetBase> loadMoreComments(@Header("X-APP-KEY") String token, @Path("task_id") String task_id, @Query("last_ts") long since_created, @Query("limit") int limit);

    @FormUrlEncoded
    @POST(nameSpace + "sessions/password")
    Call<getUser> loginPassword(@Field("identifier") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST(nameSpace + "sessions/srp")
    Call<getUser> loginSession(@Field("identifier") String email, @Field("token_M") String mtoken);


    /**
     * Takes the login_token field, as do loginWithCodeNew and sendSms; this one posts to
     * two_factor/login rather than sessions/two_factor.
     */
    @FormUrlEncoded
    @POST(nameSpace + "two_factor/login")
    Call<getUser> loginWithCode(@Field("login_token") String identifier, @Field("code") String code);

    /**
     * A null gcmToken drops the regid field, and the code and login_token are still sent.
     */
    @FormUrlEncoded
    @POST(nameSpace + "sessions/two_factor")
    Call<getUser> loginWithCodeNew(@Field("code") String code, @Field("login_token") String login_token, @Field("regid") String gcmToken);

    @FormUrlEncoded
    @POST(nameSpace + "sessions/google")
    Call<getUser> loginWithGoogle(@Field("google_id_token") String google_id_token);

    @FormUrlEncoded
    @POST(nameSpace + "login")
    Call<getUser> loginWithGoogleLegacy(@Field("google_id_token") String google_id_token);


    /**
     * Call<Void> discards any response body, so the caller sees only the status.
     */
    @DELETE(nameSpace + "sessions"+ "/{id}")
    Call<Void> logoutSession(@Header("X-APP-KEY") String header, @Path(value = id) String value);


    /**
     * Accepting and rejecting a membership share one path and differ only in PUT versus DELETE.
     */
    @PUT(nameSpace + projects+ "/{id}" + slash + "membership")
    Call<DefaultResponse> membershipAccept(@Header("X-APP-KEY") String header, @Path(value = id) String value, @Body String nothing);

    @DELETE(nameSpace + projects+ "/{id}" + slash + "membership")
    Call<DefaultResponse> membershipReject(@Header("X-APP-KEY") String header, @Path(value = id) String value);

    /**
     * Several mentioned users become repeated mentioned_user_ids[] fields, and a null
     * attachmentIDs drops file_id from the form.
     */
    @FormUrlEncoded
    @POST(nameSpace + "comments")
    Call<CommentReplayBase> newCommentForTask(@Header("X-APP-KEY") String token, @Field("for") String task_id, @Field("type") String task, @Field("file_id") String attachmentIDs, @Field("content") String content, @Field("mentioned_user_ids[]") ArrayList<String> userIDs);


    /**
     * The literals build /api/v1/me/gcm; the header carries the session token and the token form
     * field carries the device token.
     */
    @FormUrlEncoded
    @POST(nameSpace + "me" + slash + "gcm")
    Call<DefaultResponse> registerGCM(@Header("X-APP-KEY") String token, @Field("token") String token2);

    /**
     * The raw HashMap is serialized by the configured converter, so its keys become the body's
     * field names as given.
     */
    @POST(nameSpace + "registrations")
    Call<getUser> registerwithgoogletoken(@Body HashMap body);

    /**
     * DELETE on the cover sub-resource; it returns the updated TaskShow, as setCoverFromTempFile
     * does.
     */
    @DELETE(nameSpace + tasks + "/{id}" + "/cover")
    Call<TaskShow> removeCover(@Header("X-APP-KEY") String token, @Path("id") final String taskID);

    @FormUrlEncoded
    @PUT(nameSpace + tasks + "/{task_id}/check_lists" + "/{checklist_id}")
    Call<DefaultResponse> renameChecklist(@Header("X-APP-KEY") String token, @Path("task_id") String task_id, @Path("checklist_id") String checklist_id, @Field("title") String title);

    @FormUrlEncoded
    @PUT(nameSpace + tasks + "/{task_id}/check_lists" + "/{checklist_id}/options/{option_id}")
    Call<DefaultResponse> renameChecklistOption(@Header("X-APP-KEY") String token, @Path("task_id") String task_id, @Path("checklist_id") String checklist_id, @Path("option_id") String option_id, @Field("title") String title);

    @FormUrlEncoded
    @PUT(nameSpace + sheets + "/{sheet_id}")
    Call<DefaultResponse> renameSheet(@Header("X-APP-KEY") String token, @Path("sheet_id") String sheet_id, @Field("project_id") String project_id, @Field("title") String title);


    @FormUrlEncoded
    @PUT(nameSpace + task_lists+ "/{task_list_id}")
    Call<DefaultResponse> renameTasklist(@Header("X-APP-KEY") String token, @Path("task_list_id") String task_list_id, @Field("project_id") String project_id, @Field("sheet_id") String sheet_id, @Field("title") String title);

    @FormUrlEncoded
    @POST(nameSpace + tasks + "/{taskID}" + "/attachments")
    Call<AttachmentBase> saveAttachment(@Header("X-APP-KEY") String token, @Field("file_id") String fileID, @Path("taskID") String taskID);


    @FormUrlEncoded
    @POST(nameSpace + "sessions/two_factor/sms")
    Call<DefaultResponse> sendSms(@Field("login_token") String loginToken);

    /**
     * Sets the cover through the general task update path with a cover_id field, while
     * setCoverFromTempFile uses the cover sub-resource with file_id.
     */
    @FormUrlEncoded
    @PUT(nameSpace + tasks + "/{id}")
    Call<TaskShow> setCoverFromAttachment(@Header("X-APP-KEY") String header, @Path(value = id) String value, @Field("cover_id") String cover_id);

    @FormUrlEncoded
    @PUT(nameSpace + tasks + "/{id}" + "/cover")
    Call<TaskShow> setCoverFromTempFile(@Header("X-APP-KEY") String token, @Path("id") final String taskID, @Field("file_id") String fileID);

    /**
     * anonymous is a primitive boolean, so it is always sent as true or false.
     */
    @FormUrlEncoded
    @PUT(nameSpace + tasks + "/{id}" + "/share")
    Call<ResponseBody> shareTask(@Header("X-APP-KEY") String token, @Path("id") String id, @Field("email") String email, @Field("anonymous") boolean anonymous);


    @FormUrlEncoded
    @POST(nameSpace + tasks + "/{task_id}/timelog")
    Call<TimeLog> startTimeLog (@Header("X-GCM-REGID") String regid,@Header("X-APP-KEY") String token, @Path("task_id") String task_id, @Field("hi") String hi);

    /**
     * Uses the same path as startTimeLog; DELETE stops the log that POST starts.
     */
    @DELETE(nameSpace + tasks + "/{task_id}/timelog")
    Call<TimeLog> stopTimeLog (@Header("X-GCM-REGID") String regid, @Header("X-APP-KEY") String token, @Path("task_id") String task_id);


    /**
     * The counterpart of archiveTask, and it takes the same raw String body.
     */
    @PUT(nameSpace + tasks + "/{id}" + "/unarchive")
    Call<ResponseBody> unArchiveTask(@Header("X-APP-KEY") String token, @Path("id") String id, @Body String nothing);

    /**
     * Each profile setter PUTs a single field to the same path, so the other profile fields are
     * not part of the request.
     */
    @FormUrlEncoded
    @PUT(nameSpace + me + "/profile")
    Call<ResponseBody> updateProfileCalender(@Header("X-APP-KEY") String token, @Field("calendar") String calendar);

    @FormUrlEncoded
    @PUT(nameSpace + me + "/profile")
    Call<ResponseBody> updateProfileEmail(@Header("X-APP-KEY") String token, @Field("email") String email);

    @FormUrlEncoded
    @PUT(nameSpace + me + "/profile")
    Call<ResponseBody> updateProfileLanguage(@Header("X-APP-KEY") String token, @Field("language") String language);

    @FormUrlEncoded
    @PUT(nameSpace + me + "/profile")
    Call<ResponseBody> updateProfileName(@Header("X-APP-KEY") String token, @Field("name") String name);

    // region : profile
    @PUT(nameSpace + me + "/password")
    Call<PasswordChange> updateProfilePassword(@Header("X-APP-KEY") String token, @Body RequestBody body);
    // endregion


    @FormUrlEncoded
    @PUT(nameSpace + tasks + "/{id}" + "/check_lists" + "/{check_list_id}" + "/options" + "/{check_list_option_id}")
    Call<DefaultResponse> updateChecklistOptions(@Header("X-APP-KEY") String token, @Path("id") String task_id, @Path("check_list_id") String checklist_id, @Path("check_list_option_id") String check_list_option_id, @Field("title") String title, @Field("status") Boolean status);

    /**
     * Uses the same path as changeTaskOrder and setCoverFromAttachment, but sends a caller-built
     * body instead of form fields.
     */
    @PUT(nameSpace + tasks + "/{id}")
    Call<TaskShow> updateTask(@Header("X-APP-KEY") String token, @Path("id") String task_id, @Body RequestBody body);
}
