/*
 * Attaches the seventeen views of a task row to a TaskHolder's fields, and provides a one-shot way
 * to clear them again. bind resolves each id in turn through the finder, which fails on a missing
 * view. Typed fields also go through castView, while the icon fields are stored as plain Views
 * with no cast. The returned unbinder keeps the holder until unbind nulls every field it set.
 */
package com.dordalia.app.adapters.task_adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;
import com.dordalia.app.libraries.UI.DraggableCardView;

import me.gujun.android.taggroup.TagGroup;

import org.apmem.tools.layouts.FlowLayout;

public class TaskAdapter$TaskHolder$$ViewBinder<T extends TaskAdapter.TaskHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup but returned only if all seventeen lookups succeed.
    // If one lookup throws, the fields bound before it stay set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.task_title, "field 'task_title'");
    target.task_title = (TextView) finder.castView(view, R.id.task_title, "field 'task_title'");
    view = (View) finder.findRequiredView(source, R.id.cover_image, "field 'cover_image'");
    target.cover_image = (ImageView) finder.castView(view, R.id.cover_image, "field 'cover_image'");
    view = (View) finder.findRequiredView(source, R.id.has_description, "field 'has_description'");
    // has_description, has_comments_iv, attachment_iv, deadline_iv, timelog_iv, checklist_iv and
    // gap_icon are typed as View in the holder. So the found view is assigned directly.
    target.has_description = view;
    view = (View) finder.findRequiredView(source, R.id.has_comments_iv, "field 'has_comments_iv'");
    target.has_comments_iv = view;
    view = (View) finder.findRequiredView(source, R.id.comments_count, "field 'comments_count'");
    target.comments_count = (TextView) finder.castView(view, R.id.comments_count, "field 'comments_count'");
    view = (View) finder.findRequiredView(source, R.id.attachment_iv, "field 'attachment_iv'");
    target.attachment_iv = view;
    view = (View) finder.findRequiredView(source, R.id.attachments_count, "field 'attachments_count'");
    target.attachments_count = (TextView) finder.castView(view, R.id.attachments_count, "field 'attachments_count'");
    view = (View) finder.findRequiredView(source, R.id.deadline_iv, "field 'deadline_iv'");
    target.deadline_iv = view;
    view = (View) finder.findRequiredView(source, R.id.deadline_time, "field 'deadline_time'");
    target.deadline_time = (TextView) finder.castView(view, R.id.deadline_time, "field 'deadline_time'");
    view = (View) finder.findRequiredView(source, R.id.timelog_iv, "field 'timelog_iv'");
    target.timelog_iv = view;
    view = (View) finder.findRequiredView(source, R.id.checklist_iv, "field 'checklist_iv'");
    target.checklist_iv = view;
    view = (View) finder.findRequiredView(source, R.id.checklist_count, "field 'checklist_count'");
    target.checklist_count = (TextView) finder.castView(view, R.id.checklist_count, "field 'checklist_count'");
    view = (View) finder.findRequiredView(source, R.id.gap_icon, "field 'gap_icon'");
    target.gap_icon = view;
    view = (View) finder.findRequiredView(source, R.id.task_card, "field 'task_card'");
    // task_card has to be a DraggableCardView, because the holder's constructor registers click,
    // long-click and drag handling on it.
    target.task_card = (DraggableCardView) finder.castView(view, R.id.task_card, "field 'task_card'");
    view = (View) finder.findRequiredView(source, R.id.tags, "field 'tags'");
    target.tags = (TagGroup) finder.castView(view, R.id.tags, "field 'tags'");
    view = (View) finder.findRequiredView(source, R.id.users, "field 'users'");
    target.users = (FlowLayout) finder.castView(view, R.id.users, "field 'users'");
    view = (View) finder.findRequiredView(source, R.id.color_lable, "field 'color_lable'");
    target.color_lable = (FrameLayout) finder.castView(view, R.id.color_lable, "field 'color_lable'");
    return unbinder;
  }

  /**
   * This is protected so that a subclass binder can return its own unbinder that clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TaskAdapter.TaskHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing twice throws. The reference to the holder is dropped only after all its fields
      // are nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same seventeen fields that bind set, so the holder no longer points at the row's
     * views.
     */
    protected void unbind(T target) {
      target.task_title = null;
      target.cover_image = null;
      target.has_description = null;
      target.has_comments_iv = null;
      target.comments_count = null;
      target.attachment_iv = null;
      target.attachments_count = null;
      target.deadline_iv = null;
      target.deadline_time = null;
      target.timelog_iv = null;
      target.checklist_iv = null;
      target.checklist_count = null;
      target.gap_icon = null;
      target.task_card = null;
      target.tags = null;
      target.users = null;
      target.color_lable = null;
    }
  }
}
