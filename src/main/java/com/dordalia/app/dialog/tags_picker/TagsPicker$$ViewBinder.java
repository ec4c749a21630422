/*
 * Attaches the five views a TagsPicker needs from its inflated layout to the fragment's fields,
 * and returns an unbinder that clears them again.
 */
package com.dordalia.app.dialog.tags_picker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class TagsPicker$$ViewBinder<T extends TagsPicker> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    // Each lookup is required and cast to the field's declared type, so a layout missing one of
    // these ids, or holding a different widget type, fails during bind rather than later.
    target.dialog_title = finder.castView(finder.findRequiredView(source, R.id.dialog_title, "field 'dialog_title'"), R.id.dialog_title, "field 'dialog_title'");
    target.string_rv = finder.castView(finder.findRequiredView(source, R.id.string_rv, "field 'string_rv'"), R.id.string_rv, "field 'string_rv'");
    target.close_dialog = finder.castView(finder.findRequiredView(source, R.id.close_dialog, "field 'close_dialog'"), R.id.close_dialog, "field 'close_dialog'");
    target.next_step = finder.castView(finder.findRequiredView(source, R.id.next_step, "field 'next_step'"), R.id.next_step, "field 'next_step'");
    target.filter = finder.castView(finder.findRequiredView(source, R.id.filter, "field 'filter'"), R.id.filter, "field 'filter'");
    return unbinder;
  }

  /**
   * Because this method is protected, a subclass binder can supply an unbinder that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends TagsPicker> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of repeating silently, because the target reference is
      // dropped after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling the fields means the fragment holds no views after unbinding, so code running
     * afterwards must not use these fields.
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
