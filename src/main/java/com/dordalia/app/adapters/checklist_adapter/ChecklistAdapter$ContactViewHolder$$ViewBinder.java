/*
 * Binds the four required views of a checklist row holder by resource id, casts each one to its
 * field's type, and returns an unbinder that later clears those fields. ButterKnife's Finder
 * supplies each lookup and cast. The unbinder keeps the holder only until the first unbind call.
 */
package com.dordalia.app.adapters.checklist_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class ChecklistAdapter$ContactViewHolder$$ViewBinder<T extends ChecklistAdapter.ContactViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups and keeps the target so that the same fields can
    // be nulled later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_checklist, "field 'title_checklist'");
    target.title_checklist = (TextView) finder.castView(view, R.id.title_checklist, "field 'title_checklist'");
    view = finder.findRequiredView(source, R.id.checklist_options_rv, "field 'checklist_options_rv'");
    target.checklist_options_rv = (RecyclerView) finder.castView(view, R.id.checklist_options_rv, "field 'checklist_options_rv'");
    view = finder.findRequiredView(source, R.id.add_new_option, "field 'add_new_option'");
    target.add_new_option = (LinearLayout) finder.castView(view, R.id.add_new_option, "field 'add_new_option'");
    view = finder.findRequiredView(source, R.id.more_menu_checklist, "field 'more_menu_checklist'");
    target.more_menu_checklist = (ImageButton) finder.castView(view, R.id.more_menu_checklist, "field 'more_menu_checklist'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChecklistAdapter.ContactViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind sets target to null, so a second call throws instead of silently clearing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This clears the same four fields that bind assigns, so a field added to bind must also be
     * cleared here.
     */
    protected void unbind(T target) {
      target.title_checklist = null;
      target.checklist_options_rv = null;
      target.add_new_option = null;
      target.more_menu_checklist = null;
    }
  }
}
