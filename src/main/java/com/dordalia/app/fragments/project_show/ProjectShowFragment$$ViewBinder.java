/*
 * Binds four views of a ProjectShowFragment's layout to its fields through ButterKnife, and clears
 * them again. bind looks up each required view by resource id through the Finder, casts it to the
 * field's type and returns an InnerUnbinder holding the target. Calling unbind on that object
 * nulls the same four fields.
 */
package com.dordalia.app.fragments.project_show;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class ProjectShowFragment$$ViewBinder<T extends com.dordalia.app.fragments.project_show.ProjectShowFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made through createUnbinder before any lookup, so a subclass can return its
    // own InnerUnbinder that clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.projectlist_rv, "field 'projectlist_rv'");
    target.projectlist_rv = (RecyclerView) finder.castView(view, R.id.projectlist_rv, "field 'projectlist_rv'");
    view = finder.findRequiredView(source, R.id.sheet_layout, "field 'sheet_layout'");
    target.sheet_layout = (TabLayout) finder.castView(view, R.id.sheet_layout, "field 'sheet_layout'");
    view = finder.findRequiredView(source, R.id.load, "field 'loading'");
    target.loading = (ProgressBar) finder.castView(view, R.id.load, "field 'loading'");
    view = finder.findRequiredView(source, R.id.centerIndicator, "field 'mCenterIndicator'");
    target.mCenterIndicator = (TextView) finder.castView(view, R.id.centerIndicator, "field 'mCenterIndicator'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.dordalia.app.fragments.project_show.ProjectShowFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once: the target reference is dropped after the fields are cleared, so a
      // second call throws instead of touching the fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned, so the fragment holds no views after unbinding.
     */
    protected void unbind(T target) {
      target.projectlist_rv = null;
      target.sheet_layout = null;
      target.loading = null;
      target.mCenterIndicator = null;
    }
  }
}
