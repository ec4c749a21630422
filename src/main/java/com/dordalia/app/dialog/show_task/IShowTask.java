/*
 * Declares the contract for a dialog that shows and edits one task, split into view, presenter and
 * model interfaces nested in one type. The presenter methods take user actions as calls that carry
 * string ids for the task, its checklists, checklist options and attachments. The view methods
 * fill fields, switch loading and timelog states and report messages. The model side only takes a
 * loaded TaskShowData body, and the presenter gets its view through setView and returns it through
 * getView.
 */
package com.dordalia.app.dialog.show_task;

import com.dordalia.app.libraries.core.IModelBase;
import com.dordalia.app.libraries.core.IPresenterBase;
import com.dordalia.app.libraries.core.IViewBase;
import com.dordalia.app.models.realm_objects.attachments.Attachment;
import com.dordalia.app.models.realm_objects.check_lists.Checklist;
import com.dordalia.app.models.realm_objects.comments.Comment;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.task_show.TaskShowData;

import java.util.ArrayList;
import java.util.List;

public interface IShowTask {
    interface IView extends IViewBase {

        void showLoading();

        /**
         * One overload takes an int message and the next takes literal text, so callers can pass
         * either kind.
         */
        void showToast(int message);

        void showToast(String message);

        void enableLoadMoreComments();

        void hideLoadingComments();

        void hideProgress();

        void hideLoading();

        void disableLoadMoreComments();

        void setColorLabel(Integer color);

        void getColorLabels(List<String> colors);

        void getTags(List<String> tags);

        void setTags(List<String> tags);

        void setTagsInputStateToNormal();

        void getUsers(List<Users> users);

        void showProgress();

        void logoutCurrentUser();

        void showCommentAttachFile(String name, long size);

        void setAssignedUsers(ArrayList<Users> users);

        /**
         * Receives a start value together with a uuid, and the three timelog calls after it switch
         * the same display between its other states.
         */
        void startTimeLog(Long start, String uuid);

        void activeTimelog();

        void stopTimelog();

        void deactiveTimelog();

        void setAttachmentAsCover(String attachmentId);

        void setTitle(String s);

        void setDescription(String s);

        void setDeadline(Long to);

        void showLoadingComments();

        void setComments(List<Comment> comments);

        void setAttachments(List<Attachment> attachments);

        void setAttachment(Attachment attachment);

        void setProgressPercent(int percent);

        void setChecklists(List<Checklist> checklistList, String uuid);

        void createTaskToggle(Boolean aBoolean);

        void setViewForPermissions(String permissionType);

        void checkNotifications(String uuid);

        void removeCoverAction();

        void dismissDialog();

        void hideCommentAttachFile();

        /**
         * Takes the same four values in the same order as the presenter's saveAttachment: source,
         * size, name and cover.
         */
        void handleAttachment(String src, Long size, String name, String cover);

        void coverImageAlpha(float alpha);

        void setCoverImage(String cover);

        void setCreatedBy(Users user, Long created);

        void switchCoverAction(Boolean aBoolean);

        void hideLoadingTags();

        void pickCoverImage();

        void removeDeadline();

        void taskLoaded();

        void toggleArchive(String action);
    }

    interface IPresenter extends IPresenterBase {
        void setView(IView v);

        IView getView();

        void getTask(String uuid);

        void startTimelog();

        void stopTimeLog(String uuid);

        void getNotificationTasks();

        void uploadFile(String data, Integer type);

        void cancelUploadFile();

        void createChecklist(String name);

        void createChecklistOption(String toUtid, String name);

        void saveAttachment(String url, Long size, String name, String cover);

        void sendComment(String comment, String path);

        void renameChecklist(String utid, String name);

        void removeChecklist(String utid);

        /**
         * An option is addressed by its checklist id plus its own id, so rename, remove and toggle
         * all need both.
         */
        void renameChecklistOption(String checklistUid, String utid, String name);

        void removeChecklistOption(String checklistUid, String utid);

        /**
         * Unlike the other option calls, this one also carries the task id and the new checked
         * state as a Boolean.
         */
        void toggleChecklistOptions(String checklistUid, String utid, String TaskId, Boolean check);

        void removeAttachment(String uid);

        void removeCover();

        void updateTask(TaskRequest request);

        void saveAsCover(String path);

        void setAttachmentAsCover(String cover);

        void loadMoreComments();
    }

    /**
     * The model adds a single method that takes a whole TaskShowData body.
     */
    interface IModel extends IModelBase {

        void setTask(TaskShowData body);
    }
}
