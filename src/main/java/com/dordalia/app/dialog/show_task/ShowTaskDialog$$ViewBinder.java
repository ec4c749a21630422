/*
 * Binds the views of a ShowTaskDialog layout to the dialog's fields through the ButterKnife
 * ViewBinder interface, and clears them again. bind looks up each required view by its resource
 * id, casts it to the field's declared type and stores it in the target. It then returns an
 * unbinder that holds the same target. Calling unbind on that unbinder sets every one of those
 * fields back to null and then drops its own reference. bind must therefore run before the fields
 * are read, and unbind may run only once.
 */
package com.dordalia.app.dialog.show_task;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;
import com.dordalia.app.libraries.UI.AutoCompleteInputComments;

import me.gujun.android.taggroup.TagGroup;

import us.feras.mdv.MarkdownView;

/**
 * The type bound lets this binder serve ShowTaskDialog or any subclass of it, because it only
 * reads and writes fields reachable through ShowTaskDialog.
 */
public class ShowTaskDialog$$ViewBinder<T extends ShowTaskDialog> implements ViewBinder<T> {
  /**
   * The Finder decides how source is searched for views, and target only receives the results.
   * Each lookup is required, so a missing id stops binding at that line with an exception naming
   * the field. Fields set before that line stay set and later ones stay untouched.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so a subclass overriding createUnbinder receives
    // the target before its fields are filled.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Every line has this shape: findRequiredView fetches the view for the id and castView
    // converts it to the field type. The quoted text is only the description used in failure
    // messages, for example field 'header_task_input' for id header_task_input.
    target.header_task_input = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.header_task_input, "field 'header_task_input'"), R.id.header_task_input, "field 'header_task_input'");
    target.header_task = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.header_task, "field 'header_task'"), R.id.header_task, "field 'header_task'");
    target.action_bar_dialog = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.action_bar_dialog, "field 'action_bar_dialog'"), R.id.action_bar_dialog, "field 'action_bar_dialog'");
    target.task_title = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.task_title, "field 'task_title'"), R.id.task_title, "field 'task_title'");
    target.task_description = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.task_description, "field 'task_description'"), R.id.task_description, "field 'task_description'");
    target.cover_image = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cover_image, "field 'cover_image'"), R.id.cover_image, "field 'cover_image'");
    target.add_cover_image = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.add_cover_image, "field 'add_cover_image'"), R.id.add_cover_image, "field 'add_cover_image'");
    target.save = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.save, "field 'save'"), R.id.save, "field 'save'");
    target.edit_mode = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.edit_mode, "field 'edit_mode'"), R.id.edit_mode, "field 'edit_mode'");
    target.close_dialog = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.close_dialog, "field 'close_dialog'"), R.id.close_dialog, "field 'close_dialog'");
    target.more_menu = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.more_menu, "field 'more_menu'"), R.id.more_menu, "field 'more_menu'");
    target.action_bar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.action_bar, "field 'action_bar'"), R.id.action_bar, "field 'action_bar'");
    target.scroll_view = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'"), R.id.scroll_view, "field 'scroll_view'");
    target.cover_base = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.cover_base, "field 'cover_base'"), R.id.cover_base, "field 'cover_base'");
    target.cover_gradient = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.cover_gradient, "field 'cover_gradient'"), R.id.cover_gradient, "field 'cover_gradient'");
    // Here the field name and the id differ, tagPlace against tag_place. The description quotes
    // the field name, so a failure message points at the Java field rather than the layout id.
    target.tagPlace = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tag_place, "field 'tagPlace'"), R.id.tag_place, "field 'tagPlace'");
    target.timelog_fab_base = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.timelog_fab_base, "field 'timelog_fab_base'"), R.id.timelog_fab_base, "field 'timelog_fab_base'");
    // TagGroup comes from a separate tag widget library, so the layout element with this id must
    // be that widget type for the cast to pass.
    target.tags = (TagGroup) finder.castView((View) finder.findRequiredView(source, R.id.tags, "field 'tags'"), R.id.tags, "field 'tags'");
    target.set_color_label = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.set_color_label, "field 'set_color_label'"), R.id.set_color_label, "field 'set_color_label'");
    target.add_tag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.add_tag, "field 'add_tag'"), R.id.add_tag, "field 'add_tag'");
    target.save_tags = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.save_tags, "field 'save_tags'"), R.id.save_tags, "field 'save_tags'");
    target.assign_to_action = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.assign_to_action, "field 'assign_to_action'"), R.id.assign_to_action, "field 'assign_to_action'");
    target.assign_to_rv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.assign_to_rv, "field 'assign_to_rv'"), R.id.assign_to_rv, "field 'assign_to_rv'");
    // Four ProgressBar fields are bound in a row, each to its own id, so each can be shown or
    // hidden without affecting the others.
    target.progress_bar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'"), R.id.progress_bar, "field 'progress_bar'");
    target.progress_bar_comment = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress_bar_comment, "field 'progress_bar_comment'"), R.id.progress_bar_comment, "field 'progress_bar_comment'");
    target.file_upload_attachment = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.file_upload_attachment, "field 'file_upload_attachment'"), R.id.file_upload_attachment, "field 'file_upload_attachment'");
    target.comments_loadig = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.comments_loadig, "field 'comments_loadig'"), R.id.comments_loadig, "field 'comments_loadig'");
    target.timelog_fab = (FloatingActionButton) finder.castView((View) finder.findRequiredView(source, R.id.timelog_fab, "field 'timelog_fab'"), R.id.timelog_fab, "field 'timelog_fab'");
    target.checklist_rv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.checklist_rv, "field 'checklist_rv'"), R.id.checklist_rv, "field 'checklist_rv'");
    target.comments_rv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.comments_rv, "field 'comments_rv'"), R.id.comments_rv, "field 'comments_rv'");
    target.checklist_empty_state = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.checklist_empty_state, "field 'checklist_empty_state'"), R.id.checklist_empty_state, "field 'checklist_empty_state'");
    target.swipe_loading = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_loading, "field 'swipe_loading'"), R.id.swipe_loading, "field 'swipe_loading'");
    target.attachment_rv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.attachment_rv, "field 'attachment_rv'"), R.id.attachment_rv, "field 'attachment_rv'");
    target.actionbar_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbar_title'"), R.id.actionbar_title, "field 'actionbar_title'");
    target.add_new_checklist = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.add_new_checklist, "field 'add_new_checklist'"), R.id.add_new_checklist, "field 'add_new_checklist'");
    target.add_attachment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.add_attachment, "field 'add_attachment'"), R.id.add_attachment, "field 'add_attachment'");
    // Both comment_input_parent and timelog_clock further down are cast only to CardView, so any
    // CardView subclass placed in the layout also passes.
    target.comment_input_parent = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.comment_input_parent, "field 'comment_input_parent'"), R.id.comment_input_parent, "field 'comment_input_parent'");
    target.form = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.form, "field 'form'"), R.id.form, "field 'form'");
    target.attach_file_comment = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.attach_file_comment, "field 'attach_file_comment'"), R.id.attach_file_comment, "field 'attach_file_comment'");
    target.comment_attachment = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.comment_attachment, "field 'comment_attachment'"), R.id.comment_attachment, "field 'comment_attachment'");
    target.comment_attach_file_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.comment_attach_file_name, "field 'comment_attach_file_name'"), R.id.comment_attach_file_name, "field 'comment_attach_file_name'");
    target.remove_comment_attachment = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.remove_comment_attachment, "field 'remove_comment_attachment'"), R.id.remove_comment_attachment, "field 'remove_comment_attachment'");
    target.send_comment = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.send_comment, "field 'send_comment'"), R.id.send_comment, "field 'send_comment'");
    target.timelog_clock = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.timelog_clock, "field 'timelog_clock'"), R.id.timelog_clock, "field 'timelog_clock'");
    // The comment input is cast to the app's own AutoCompleteInputComments view. If the layout
    // declares a plain text field for this id, the cast fails.
    target.comment_input = (AutoCompleteInputComments) finder.castView((View) finder.findRequiredView(source, R.id.comment_input, "field 'comment_input'"), R.id.comment_input, "field 'comment_input'");
    target.timelog_chronometer = (Chronometer) finder.castView((View) finder.findRequiredView(source, R.id.timelog_chronometer, "field 'timelog_chronometer'"), R.id.timelog_chronometer, "field 'timelog_chronometer'");
    target.created_by = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.created_by, "field 'created_by'"), R.id.created_by, "field 'created_by'");
    target.created_date = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.created_date, "field 'created_date'"), R.id.created_date, "field 'created_date'");
    target.set_deadline = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.set_deadline, "field 'set_deadline'"), R.id.set_deadline, "field 'set_deadline'");
    target.deadline = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.deadline, "field 'deadline'"), R.id.deadline, "field 'deadline'");
    target.deadline_remove = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.deadline_remove, "field 'deadline_remove'"), R.id.deadline_remove, "field 'deadline_remove'");
    // The description area is cast to MarkdownView by its concrete type, so the layout must
    // declare that view for this id.
    target.description_markdown = (MarkdownView) finder.castView((View) finder.findRequiredView(source, R.id.description_markdown, "field 'description_markdown'"), R.id.description_markdown, "field 'description_markdown'");
    target.back_dialog = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.back_dialog, "field 'back_dialog'"), R.id.back_dialog, "field 'back_dialog'");
    target.bg_actionbar = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.bg_actionbar, "field 'bg_actionbar'"), R.id.bg_actionbar, "field 'bg_actionbar'");
    // The returned unbinder is the caller's only handle for releasing the view references stored
    // above.
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass that also clears its
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the dialog until unbind runs, so it can null the same fields that bind filled.
   */
  protected static class InnerUnbinder<T extends ShowTaskDialog> implements Unbinder {
    /**
     * Becomes null after the first unbind, and that null is what marks the bindings as cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws instead of doing nothing, so a double release shows up as an error
     * rather than passing silently.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing runs through the overridable method first and only then is the reference dropped,
      // so an override still sees a live target.
      unbind(target);
      target = null;
    }

    /**
     * Must null every field that bind assigns. A field added to bind but not here would keep its
     * view referenced after unbind. An override should call this method so the base fields are
     * still cleared.
     */
    protected void unbind(T target) {
      // Fields are cleared in the same order bind sets them, so the two lists can be checked
      // against each other line by line.
      target.header_task_input = null;
      target.header_task = null;
      target.action_bar_dialog = null;
      target.task_title = null;
      target.task_description = null;
      target.cover_image = null;
      target.add_cover_image = null;
      target.save = null;
      target.edit_mode = null;
      target.close_dialog = null;
      target.more_menu = null;
      target.action_bar = null;
      target.scroll_view = null;
      target.cover_base = null;
      target.cover_gradient = null;
      target.tagPlace = null;
      target.timelog_fab_base = null;
      target.tags = null;
      target.set_color_label = null;
      target.add_tag = null;
      target.save_tags = null;
      target.assign_to_action = null;
      target.assign_to_rv = null;
      target.progress_bar = null;
      target.progress_bar_comment = null;
      target.file_upload_attachment = null;
      target.comments_loadig = null;
      target.timelog_fab = null;
      target.checklist_rv = null;
      target.comments_rv = null;
      target.checklist_empty_state = null;
      target.swipe_loading = null;
      target.attachment_rv = null;
      target.actionbar_title = null;
      target.add_new_checklist = null;
      target.add_attachment = null;
      target.comment_input_parent = null;
      target.form = null;
      target.attach_file_comment = null;
      target.comment_attachment = null;
      target.comment_attach_file_name = null;
      target.remove_comment_attachment = null;
      target.send_comment = null;
      target.timelog_clock = null;
      target.comment_input = null;
      target.timelog_chronometer = null;
      target.created_by = null;
      target.created_date = null;
      target.set_deadline = null;
      target.deadline = null;
      target.deadline_remove = null;
      target.description_markdown = null;
      target.back_dialog = null;
      // This is the last field cleared. After this returns, unbind drops the target itself.
      target.bg_actionbar = null;
    }
  }
}
