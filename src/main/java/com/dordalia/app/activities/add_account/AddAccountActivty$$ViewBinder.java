/*
 * Wires the add-account screen's views into an AddAccountActivty instance and clears them again.
 * bind looks up each of eight ids as optional views, so a layout without one leaves that field
 * null instead of failing. It casts each view to its field type and returns an unbinder that holds
 * the target. Calling unbind on that object nulls the same eight fields once, and a second call
 * throws.
 */
package com.dordalia.app.activities.add_account;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class AddAccountActivty$$ViewBinder<T extends AddAccountActivty> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The null description lets each view be absent, and the trailing label names the field for
    // castView's error reporting.
    target.username_email = (TextInputLayout) finder.castView((View) finder.findOptionalView(source, R.id.username_email, null), R.id.username_email, "field 'username_email'");
    target.company_name = (TextInputLayout) finder.castView((View) finder.findOptionalView(source, R.id.company_name, null), R.id.company_name, "field 'company_name'");
    target.password = (TextInputLayout) finder.castView((View) finder.findOptionalView(source, R.id.password, null), R.id.password, "field 'password'");
    target.close_dialog = (ImageButton) finder.castView((View) finder.findOptionalView(source, R.id.close_dialog, null), R.id.close_dialog, "field 'close_dialog'");
    target.next_step = (ImageButton) finder.castView((View) finder.findOptionalView(source, R.id.next_step, null), R.id.next_step, "field 'next_step'");
    target.enterprise_user = (CheckBox) finder.castView((View) finder.findOptionalView(source, R.id.enterprise_user, null), R.id.enterprise_user, "field 'enterprise_user'");
    target.preview = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.preview, null), R.id.preview, "field 'preview'");
    target.forgetPasswordBtn = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.forget_password, null), R.id.forget_password, "field 'forgetPasswordBtn'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbind; setting it to null afterwards is what makes a repeat
   * unbind throw.
   */
  protected static class InnerUnbinder<T extends AddAccountActivty> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook that clears exactly the fields bind set, releasing the view references.
     */
    protected void unbind(T target) {
      target.username_email = null;
      target.company_name = null;
      target.password = null;
      target.close_dialog = null;
      target.next_step = null;
      target.enterprise_user = null;
      target.preview = null;
      target.forgetPasswordBtn = null;
    }
  }
}
