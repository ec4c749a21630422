/*
 * Binds the seven views a TaskListAdapter.TaskListHolder uses from the source view into the
 * holder's fields: the title, the nested task RecyclerView, the add-task text, the right border,
 * the menu button, the sticky header and its bottom border. It returns an Unbinder that sets the
 * same seven fields to null. bind must run before the holder touches any of these fields, and
 * after unbind they are null again.
 */
package com.dordalia.app.adapters.task_list_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class TaskListAdapter$TaskListHolder$$ViewBinder<T extends TaskListAdapter.TaskListHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView is asked for each id in turn, with a field description for its error text.
    // A layout that lacks any of these ids fails here during binding, not later when the field is
    // used.
    view = finder.findRequiredView(source, R.id.tasklist_title, "field 'tasklist_title'");
    target.tasklist_title = finder.castView(view, R.id.tasklist_title, "field 'tasklist_title'");
    view = finder.findRequiredView(source, R.id.task_list_view, "field 'task_list_view'");
    target.task_list_view = finder.castView(view, R.id.task_list_view, "field 'task_list_view'");
    view = finder.findRequiredView(source, R.id.add_task, "field 'add_task'");
    target.add_task = finder.castView(view, R.id.add_task, "field 'add_task'");
    view = finder.findRequiredView(source, R.id.border_right, "field 'border_right'");
    target.border_right = finder.castView(view, R.id.border_right, "field 'border_right'");
    view = finder.findRequiredView(source, R.id.task_list_menu, "field 'task_list_menu'");
    target.task_list_menu = finder.castView(view, R.id.task_list_menu, "field 'task_list_menu'");
    view = finder.findRequiredView(source, R.id.sticky_header, "field 'sticky_header'");
    target.sticky_header = finder.castView(view, R.id.sticky_header, "field 'sticky_header'");
    view = finder.findRequiredView(source, R.id.sticky_border_bottom, "field 'sticky_border_bottom'");
    // sticky_border_bottom is declared as a plain View, so the found view is stored without a
    // castView call.
    target.sticky_border_bottom = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TaskListAdapter.TaskListHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second release: after the first unbind, target is null and this throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tasklist_title = null;
      target.task_list_view = null;
      target.add_task = null;
      target.border_right = null;
      target.task_list_menu = null;
      target.sticky_header = null;
      target.sticky_border_bottom = null;
    }
  }
}
