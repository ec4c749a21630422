/*
 * ButterKnife binder for ProjectlistChatFragment. bind looks up the required projectlist_rv view
 * in the source, casts it, stores it in the fragment field and returns an unbinder. That unbinder
 * nulls the field and drops its target, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.dordalia.app.fragments.projectlist_chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class ProjectlistChatFragment$$ViewBinder<T extends ProjectlistChatFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, with the given field description, if the layout has no
    // projectlist_rv.
    view = finder.findRequiredView(source, R.id.projectlist_rv, "field 'projectlist_rv'");
    target.projectlist_rv = (RecyclerView) finder.castView(view, R.id.projectlist_rv, "field 'projectlist_rv'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can supply an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ProjectlistChatFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.projectlist_rv = null;
    }
  }
}
