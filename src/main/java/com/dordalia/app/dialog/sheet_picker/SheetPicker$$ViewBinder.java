/*
 * Wires SheetPicker's five annotated widget fields to views found in an inflated layout, and
 * returns an Unbinder that clears them again; bind needs the layout to exist already, and the
 * Unbinder can be used only once.
 */
package com.dordalia.app.dialog.sheet_picker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class SheetPicker$$ViewBinder<T extends SheetPicker> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first and returned last; it holds the target until unbind runs.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup passes a field description that Butter Knife puts in the exception it raises
    // when the id is absent from source or the view cannot be cast, so binding stops at the first
    // bad widget.
    view = finder.<android.view.View>findRequiredView(source, R.id.dialog_title, "field 'dialog_title'");
    target.dialog_title = finder.<TextView>castView(view, R.id.dialog_title, "field 'dialog_title'");
    view = finder.<android.view.View>findRequiredView(source, R.id.string_rv, "field 'string_rv'");
    target.string_rv = finder.<RecyclerView>castView(view, R.id.string_rv, "field 'string_rv'");
    view = finder.<android.view.View>findRequiredView(source, R.id.close_dialog, "field 'close_dialog'");
    target.close_dialog = finder.<ImageButton>castView(view, R.id.close_dialog, "field 'close_dialog'");
    view = finder.<android.view.View>findRequiredView(source, R.id.next_step, "field 'next_step'");
    target.next_step = finder.<ImageButton>castView(view, R.id.next_step, "field 'next_step'");
    view = finder.<android.view.View>findRequiredView(source, R.id.filter, "field 'filter'");
    target.filter = finder.<EditText>castView(view, R.id.filter, "field 'filter'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SheetPicker> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of repeating, because target is nulled after the first
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set, so the fragment no longer references the views; a field
     * added to bind needs clearing here too.
     */
    protected void unbind(T target) {
      target.dialog_title = null;
      target.string_rv = null;
      target.close_dialog = null;
      target.next_step = null;
      target.filter = null;
    }
  }
}
