/*
 * Attaches the five views of the assign-contact dialog layout to that dialog's fields, and gives
 * back an Unbinder that clears them again. bind looks up each id in source through the Finder,
 * casts the view to the field's type and stores it on the target. The InnerUnbinder keeps the
 * target until unbind is called once.
 */
package com.dordalia.app.dialog.contact_picker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

import me.gujun.android.taggroup.TagGroup;

public class AssignContactPickerDialog$$ViewBinder<T extends AssignContactPickerDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is missing from source; the
    // quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.contact_picker_rv, "field 'contact_picker_rv'");
    target.contact_picker_rv = finder.castView(view, R.id.contact_picker_rv, "field 'contact_picker_rv'");
    view = finder.findRequiredView(source, R.id.return_contact, "field 'return_contact'");
    target.return_contact = finder.castView(view, R.id.return_contact, "field 'return_contact'");
    view = finder.findRequiredView(source, R.id.close_dialog, "field 'close_dialog'");
    target.close_dialog = finder.castView(view, R.id.close_dialog, "field 'close_dialog'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbar_title'");
    target.actionbar_title = finder.castView(view, R.id.actionbar_title, "field 'actionbar_title'");
    view = finder.findRequiredView(source, R.id.selected_users, "field 'selected_users'");
    target.selected_users = finder.castView(view, R.id.selected_users, "field 'selected_users'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own InnerUnbinder that also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AssignContactPickerDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing twice throws, because target is set to null right after the first clear.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the five fields that bind set, so the dialog stops holding the views.
     */
    protected void unbind(T target) {
      target.contact_picker_rv = null;
      target.return_contact = null;
      target.close_dialog = null;
      target.actionbar_title = null;
      target.selected_users = null;
    }
  }
}
