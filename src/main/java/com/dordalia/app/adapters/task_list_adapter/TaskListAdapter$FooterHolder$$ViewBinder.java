/*
 * Binds and releases the one add_task_list view of a TaskListAdapter.FooterHolder. bind looks the
 * view up by id in the source, casts it into the holder's field and returns an Unbinder that later
 * sets that field back to null.
 */
package com.dordalia.app.adapters.task_list_adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class TaskListAdapter$FooterHolder$$ViewBinder<T extends TaskListAdapter.FooterHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.add_task_list, "field 'add_task_list'");
    target.add_task_list = finder.castView(view, R.id.add_task_list, "field 'add_task_list'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TaskListAdapter.FooterHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws, so each Unbinder can be
      // released only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.add_task_list = null;
    }
  }
}
