/*
 * Looks up each register-screen view by its resource id in the given source, casts it to the
 * field's type and stores it in the matching RegisterActivity field. The returned InnerUnbinder
 * later sets the same eleven fields back to null. Binding must run after the layout is set, since
 * every lookup is required. Each unbinder can be used only once.
 */
package com.dordalia.app.activities.register;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class RegisterActivity$$ViewBinder<T extends com.dordalia.app.activities.register.RegisterActivity>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.register_username_edittext, "field 'register_username_edittext'");
    target.register_username_edittext = finder.castView(view, R.id.register_username_edittext, "field 'register_username_edittext'");
    view = finder.findRequiredView(source, R.id.register_email_edittext, "field 'register_email_edittext'");
    target.register_email_edittext = finder.castView(view, R.id.register_email_edittext, "field 'register_email_edittext'");
    view = finder.findRequiredView(source, R.id.register_password_edittext, "field 'register_password_edittext'");
    target.register_password_edittext = finder.castView(view, R.id.register_password_edittext, "field 'register_password_edittext'");
    view = finder.findRequiredView(source, R.id.register_retype_password_edittext, "field 'register_retype_password_edittext'");
    target.register_retype_password_edittext = finder.castView(view, R.id.register_retype_password_edittext, "field 'register_retype_password_edittext'");
    view = finder.findRequiredView(source, R.id.register_close, "field 'register_close'");
    target.register_close = finder.castView(view, R.id.register_close, "field 'register_close'");
    view = finder.findRequiredView(source, R.id.register_next_step, "field 'register_next_step'");
    target.register_next_step = finder.castView(view, R.id.register_next_step, "field 'register_next_step'");
    view = finder.findRequiredView(source, R.id.register_password, "field 'register_password'");
    target.register_password = finder.castView(view, R.id.register_password, "field 'register_password'");
    view = finder.findRequiredView(source, R.id.register_retype_password, "field 'register_retype_password'");
    target.register_retype_password = finder.castView(view, R.id.register_retype_password, "field 'register_retype_password'");
    view = finder.findRequiredView(source, R.id.register_username, "field 'register_username'");
    target.register_username = finder.castView(view, R.id.register_username, "field 'register_username'");
    view = finder.findRequiredView(source, R.id.register_email, "field 'register_email'");
    target.register_email = finder.castView(view, R.id.register_email, "field 'register_email'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'root_view'");
    target.root_view = finder.castView(view, R.id.root_view, "field 'root_view'");
    return unbinder;
  }

  /**
   * This is a separate overridable step so that a subclass binder can return its own unbinder that
   * also clears its extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dordalia.app.activities.register.RegisterActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; null means the fields were already cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() finds target null and throws, so each unbinder clears its bindings at
      // most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference means this unbinder no longer keeps the activity alive if it is
      // itself retained.
      target = null;
    }

    /**
     * This must list every field assigned in bind, so that no view reference outlives the
     * unbinding.
     */
    protected void unbind(T target) {
      target.register_username_edittext = null;
      target.register_email_edittext = null;
      target.register_password_edittext = null;
      target.register_retype_password_edittext = null;
      target.register_close = null;
      target.register_next_step = null;
      target.register_password = null;
      target.register_retype_password = null;
      target.register_username = null;
      target.register_email = null;
      target.root_view = null;
    }
  }
}
