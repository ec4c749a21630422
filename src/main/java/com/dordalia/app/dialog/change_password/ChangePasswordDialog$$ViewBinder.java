/*
 * Attaches the six widget fields of a ChangePasswordDialog to the views with the matching ids in
 * the given source. bind first creates the unbinder and then fills each field in turn. The
 * returned Unbinder later sets those same fields back to null. It can do that only once.
 */
package com.dordalia.app.dialog.change_password;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class ChangePasswordDialog$$ViewBinder<T extends ChangePasswordDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Every lookup here is required: findRequiredView fails with the quoted field description if
    // the id is absent from the source, and castView turns the found View into the field's
    // declared type, such as TextView or TextInputLayout.
    target.dialog_title = finder.castView(finder.<View>findRequiredView(source, R.id.dialog_title, "field 'dialog_title'"), R.id.dialog_title, "field 'dialog_title'");
    target.close_dialog = finder.castView(finder.<View>findRequiredView(source, R.id.close_dialog, "field 'close_dialog'"), R.id.close_dialog, "field 'close_dialog'");
    target.changePassBtn = finder.castView(finder.<View>findRequiredView(source, R.id.changePassBtn, "field 'changePassBtn'"), R.id.changePassBtn, "field 'changePassBtn'");
    target.oldPassword = finder.castView(finder.<View>findRequiredView(source, R.id.oldpassword, "field 'oldPassword'"), R.id.oldpassword, "field 'oldPassword'");
    target.newPassword = finder.castView(finder.<View>findRequiredView(source, R.id.newpassword, "field 'newPassword'"), R.id.newpassword, "field 'newPassword'");
    target.reNewPassword = finder.castView(finder.<View>findRequiredView(source, R.id.renewpassword, "field 'reNewPassword'"), R.id.renewpassword, "field 'reNewPassword'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own InnerUnbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChangePasswordDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Makes unbinding single-use: the first call clears the fields and nulls target, so any
      // second call throws IllegalStateException instead of touching the dialog again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the six fields that bind assigned, so the dialog no longer holds references
     * to its views.
     */
    protected void unbind(T target) {
      target.dialog_title = null;
      target.close_dialog = null;
      target.changePassBtn = null;
      target.oldPassword = null;
      target.newPassword = null;
      target.reNewPassword = null;
    }
  }
}
