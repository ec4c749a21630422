/*
 * Binds the five views of the section picker layout into the dialog's fields and clears them again
 * on unbind. bind looks up each id in the source, casts it to the field's type and stores it, then
 * returns an unbinder that holds the target. Calling unbind once nulls every field and drops the
 * target.
 */
package com.dordalia.app.dialog.section_picker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class SectionPicker$$ViewBinder<T extends SectionPicker> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    SectionPicker$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Butterknife's findRequiredView throws when the id is missing, so any layout bound here must
    // contain all five ids.
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'dialog_title'");
    target.dialog_title = finder.castView(view, R.id.dialog_title, "field 'dialog_title'");
    view = finder.findRequiredView(source, R.id.string_rv, "field 'string_rv'");
    target.string_rv = finder.castView(view, R.id.string_rv, "field 'string_rv'");
    view = finder.findRequiredView(source, R.id.close_dialog, "field 'close_dialog'");
    target.close_dialog = finder.castView(view, R.id.close_dialog, "field 'close_dialog'");
    view = finder.findRequiredView(source, R.id.next_step, "field 'next_step'");
    target.next_step = finder.castView(view, R.id.next_step, "field 'next_step'");
    view = finder.findRequiredView(source, R.id.filter, "field 'filter'");
    target.filter = finder.castView(view, R.id.filter, "field 'filter'");
    return unbinder;
  }

  /**
   * Overridable factory so a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SectionPicker> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws, because the target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.dialog_title = null;
      target.string_rv = null;
      target.close_dialog = null;
      target.next_step = null;
      target.filter = null;
    }
  }
}
