/*
 * Fills the view fields of a ContactPickerAdapter.ContactViewHolder from an inflated contact row,
 * and clears them later. bind looks up each of the five ids in the source view, casts the view to
 * its field type and stores it on the target. It then returns an InnerUnbinder holding that
 * target. Calling unbind on it nulls the same five fields, and this can happen only once per bind.
 */
package com.dordalia.app.adapters.contact_picker_adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pkmmte.view.CircularImageView;
import com.dordalia.app.R;

public class ContactPickerAdapter$ContactViewHolder$$ViewBinder<T extends ContactPickerAdapter.ContactViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, through an overridable hook, so a subclass can
    // return its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.user_image, "field 'user_image'");
    target.user_image = (CircularImageView) finder.castView(view, R.id.user_image, "field 'user_image'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = (TextView) finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = (TextView) finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.selected, "field 'selected'");
    target.selected = (CheckBox) finder.castView(view, R.id.selected, "field 'selected'");
    view = finder.findRequiredView(source, R.id.contact_cv, "field 'contact_cv'");
    target.contact_cv = (CardView) finder.castView(view, R.id.contact_cv, "field 'contact_cv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ContactPickerAdapter.ContactViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each bind pairs with at most one
      // unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.user_image = null;
      target.username = null;
      target.email = null;
      target.selected = null;
      target.contact_cv = null;
    }
  }
}
