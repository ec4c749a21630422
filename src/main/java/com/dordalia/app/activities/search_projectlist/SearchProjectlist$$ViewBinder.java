/*
 * Butter Knife binder that looks up four required views in the SearchProjectlist layout and
 * assigns them to the activity's fields. bind returns an InnerUnbinder that holds the target until
 * unbind clears those same fields.
 */
package com.dordalia.app.activities.search_projectlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class SearchProjectlist$$ViewBinder<T extends SearchProjectlist> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the field if the id is absent, so every layout
    // variant must contain all four ids.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.search_filter, "field 'search_filter'");
    target.search_filter = finder.castView(view, R.id.search_filter, "field 'search_filter'");
    view = finder.findRequiredView(source, R.id.projectlist_rv, "field 'projectlist_rv'");
    target.projectlist_rv = finder.castView(view, R.id.projectlist_rv, "field 'projectlist_rv'");
    view = finder.findRequiredView(source, R.id.background_rv, "field 'background_rv'");
    target.background_rv = finder.castView(view, R.id.background_rv, "field 'background_rv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target only until the first unbind.
   */
  protected static class InnerUnbinder<T extends SearchProjectlist> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target was nulled by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the activity be collected and marks the bindings as cleared.
      target = null;
    }

    protected void unbind(T target) {
      target.back = null;
      target.search_filter = null;
      target.projectlist_rv = null;
      target.background_rv = null;
    }
  }
}
