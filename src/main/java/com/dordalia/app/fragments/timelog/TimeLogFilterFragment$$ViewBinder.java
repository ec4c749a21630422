/*
 * Binds the filter button of TimeLogFilterFragment from an inflated view and returns an unbinder
 * that clears that field again.
 */
package com.dordalia.app.fragments.timelog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class TimeLogFilterFragment$$ViewBinder<T extends TimeLogFilterFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the layout lacks timellog_filter_btn, so the button field is
    // non-null once bind returns.
    view = finder.findRequiredView(source, R.id.timellog_filter_btn, "field 'timellog_filter_btn'");
    target.timellog_filter_btn = finder.castView(view, R.id.timellog_filter_btn, "field 'timellog_filter_btn'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TimeLogFilterFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once: the target is nulled after the first call, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.timellog_filter_btn = null;
    }
  }
}
