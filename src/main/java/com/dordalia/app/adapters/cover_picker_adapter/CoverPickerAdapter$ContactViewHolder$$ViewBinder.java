/*
 * Binds the two image views of a CoverPickerAdapter.ContactViewHolder from its item view and
 * returns an Unbinder that later releases them. bind looks up each id through the Finder, casts
 * the view to the field's type and stores it on the holder. The Unbinder it returns comes from
 * createUnbinder, and its unbind may be called once.
 */
package com.dordalia.app.adapters.cover_picker_adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class CoverPickerAdapter$ContactViewHolder$$ViewBinder<T extends CoverPickerAdapter.ContactViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field description goes along with the id so that a missing or wrongly typed view
    // can be reported by field name.
    view = finder.findRequiredView(source, R.id.attachment_preview, "field 'attachment_preview'");
    target.attachment_preview = finder.castView(view, R.id.attachment_preview, "field 'attachment_preview'");
    view = finder.findRequiredView(source, R.id.placeholder, "field 'placeholder'");
    target.placeholder = finder.castView(view, R.id.placeholder, "field 'placeholder'");
    return unbinder;
  }

  /**
   * Protected hook: a subclass can return its own InnerUnbinder, for example to clear extra fields
   * in its unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CoverPickerAdapter.ContactViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * One-shot: target is nulled after the first call, so a second call hits the null check and
     * throws IllegalStateException.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears both bound fields so the holder no longer holds references to the views.
     */
    protected void unbind(T target) {
      target.attachment_preview = null;
      target.placeholder = null;
    }
  }
}
