/*
 * Binds TimeLogFragment's list, container and swipe-refresh views from an inflated view, and
 * returns an unbinder that nulls those three fields again.
 */
package com.dordalia.app.fragments.timelog;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class TimeLogFragment$$ViewBinder<T extends TimeLogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and holds the same target whose fields are filled
    // below.
    Unbinder unbinder = createUnbinder(target);
    View view;
    // Each findRequiredView throws if its id is missing from the layout, so all three fields are
    // non-null once bind returns.
    view = finder.findRequiredView(source, R.id.timelog_list, "field 'timelog_list'");
    target.timelog_list = finder.castView(view, R.id.timelog_list, "field 'timelog_list'");
    view = finder.findRequiredView(source, R.id.timelog_main_container, "field 'timelog_main_container'");
    target.timelog_main_container = finder.castView(view, R.id.timelog_main_container, "field 'timelog_main_container'");
    view = finder.findRequiredView(source, R.id.timelog_refresh, "field 'timelog_refresh'");
    target.timelog_refresh = finder.castView(view, R.id.timelog_refresh, "field 'timelog_refresh'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TimeLogFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the three bound view fields are reset; the adapter, presenter and other fragment state
     * are left untouched.
     */
    protected void unbind(T target) {
      target.timelog_list = null;
      target.timelog_main_container = null;
      target.timelog_refresh = null;
    }
  }
}
