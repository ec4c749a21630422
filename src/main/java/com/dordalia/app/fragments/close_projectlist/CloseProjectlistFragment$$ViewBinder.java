/*
 * Binds the five views of CloseProjectlistFragment's layout to its fields by id and clears them
 * again on unbind. bind looks each view up in source, casts it to the field's type and returns an
 * InnerUnbinder that holds the fragment; unbind nulls the same fields and drops the fragment, so a
 * second unbind throws.
 */
package com.dordalia.app.fragments.close_projectlist;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class CloseProjectlistFragment$$ViewBinder<T extends  CloseProjectlistFragment> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder,  T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The field-name text is used in the error raised when the id is absent or the view has
    // another type.
    target.projectlist_rv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.projectlist_rv, "field 'projectlist_rv'"),  R.id.projectlist_rv, "field 'projectlist_rv'");
    target.swipe = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe, "field 'swipe'"),  R.id.swipe, "field 'swipe'");
    target.new_project = (FloatingActionButton) finder.castView((View) finder.findRequiredView(source, R.id.new_project, "field 'new_project'"),  R.id.new_project, "field 'new_project'");
    target.error_state = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.error_state, "field 'error_state'"),  R.id.error_state, "field 'error_state'");
    target.empty_state = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.empty_state, "field 'empty_state'"),  R.id.empty_state, "field 'empty_state'");
    return unbinder;
  }
/**
 * Protected so a subclass can return its own unbinder that clears further fields.
 */
protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends  CloseProjectlistFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A cleared target marks bindings already released, so calling unbind twice fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null the same fields that bind sets, so the fragment keeps no views after unbind.
     */
    protected void unbind(T target) {
        target.projectlist_rv = null; 
        target.swipe = null; 
        target.new_project = null; 
        target.error_state = null; 
        target.empty_state = null; 
    }
  }
}
