/*
 * Binds the five view fields of an attachment row holder to views that are looked up by resource
 * id in a source. It returns an unbinder that later clears those same fields. bind looks up each
 * view as required, casts it to the field's type and stores it on the target. The unbinder keeps
 * the target until unbind is called once.
 */
package com.dordalia.app.adapters.attachments_adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class AttachmentsAdapter$ContactViewHolder$$ViewBinder<T extends AttachmentsAdapter.ContactViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that it holds the same target whose fields are filled
    // below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is a required one, and the string names the field in the finder's error if the
    // id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.attachment_preview, "field 'attachment_preview'");
    target.attachment_preview = finder.castView(view, R.id.attachment_preview, "field 'attachment_preview'");
    view = finder.findRequiredView(source, R.id.attachment_title, "field 'attachment_title'");
    target.attachment_title = finder.castView(view, R.id.attachment_title, "field 'attachment_title'");
    view = finder.findRequiredView(source, R.id.attachment_information, "field 'attachment_information'");
    target.attachment_information = finder.castView(view, R.id.attachment_information, "field 'attachment_information'");
    view = finder.findRequiredView(source, R.id.attachment_base, "field 'attachment_base'");
    target.attachment_base = finder.castView(view, R.id.attachment_base, "field 'attachment_base'");
    view = finder.findRequiredView(source, R.id.clear_attachment, "field 'clear_attachment'");
    target.clear_attachment = finder.castView(view, R.id.clear_attachment, "field 'clear_attachment'");
    return unbinder;
  }

  /**
   * Kept as a separate protected step so that a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AttachmentsAdapter.ContactViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once: the first call clears the fields and drops the target, and a second
      // call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same five fields that bind set, so the holder no longer keeps references to the
     * row's views.
     */
    protected void unbind(T target) {
      target.attachment_preview = null;
      target.attachment_title = null;
      target.attachment_information = null;
      target.attachment_base = null;
      target.clear_attachment = null;
    }
  }
}
