/*
 * Butter Knife binder for AssignToAdapter.ContactViewHolder. bind looks up each of five views by
 * resource id in the given source, casts it to the field's type and assigns it. It then returns an
 * unbinder that holds the holder. The unbinder's unbind sets those same five fields back to null
 * and may be called only once.
 */
package com.dordalia.app.adapters.assign_to_adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pkmmte.view.CircularImageView;
import com.dordalia.app.R;

public class AssignToAdapter$ContactViewHolder$$ViewBinder<T extends AssignToAdapter.ContactViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent, and castView throws when the view is not of
    // the field's type; the quoted field name appears in that error.
    view = finder.findRequiredView(source, R.id.user_image, "field 'user_image'");
    target.user_image = (CircularImageView) finder.castView(view, R.id.user_image, "field 'user_image'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = (TextView) finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = (TextView) finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.selected, "field 'selected'");
    target.selected = (CheckBox) finder.castView(view, R.id.selected, "field 'selected'");
    view = finder.findRequiredView(source, R.id.contact_cv, "field 'contact_cv'");
    target.contact_cv = (RelativeLayout) finder.castView(view, R.id.contact_cv, "field 'contact_cv'");
    return unbinder;
  }

  /**
   * A separate protected factory, so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AssignToAdapter.ContactViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws, so the bindings can be cleared only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference releases the holder and marks this unbinder as used.
      target = null;
    }

    /**
     * Must cover the same fields that bind assigns, so no view reference outlives unbind.
     */
    protected void unbind(T target) {
      target.user_image = null;
      target.username = null;
      target.email = null;
      target.selected = null;
      target.contact_cv = null;
    }
  }
}
