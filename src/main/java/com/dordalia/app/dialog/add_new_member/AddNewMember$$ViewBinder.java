/*
 * Binds the four views of the add-member dialog layout to the dialog's fields by resource id and
 * returns an unbinder that clears them again. bind looks each view up in the given source and
 * casts it, failing when a required view is missing or has the wrong type.
 */
package com.dordalia.app.dialog.add_new_member;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class AddNewMember$$ViewBinder<T extends AddNewMember> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.roles_rv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.roles_rv, "field 'roles_rv'"), R.id.roles_rv, "field 'roles_rv'");
    target.close_dialog = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.close_dialog, "field 'close_dialog'"), R.id.close_dialog, "field 'close_dialog'");
    target.next_step = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.next_step, "field 'next_step'"), R.id.next_step, "field 'next_step'");
    target.filter = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.filter, "field 'filter'"), R.id.filter, "field 'filter'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddNewMember> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws, because target is cleared after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the fields so that the fragment no longer holds the destroyed views.
     */
    protected void unbind(T target) {
      target.roles_rv = null;
      target.close_dialog = null;
      target.next_step = null;
      target.filter = null;
    }
  }
}
