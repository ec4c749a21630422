/*
 * Attaches the eight views that TwoStepVerificationDialog uses from its layout to the dialog's
 * fields and returns an unbinder that nulls them again. Every lookup is required, so a layout
 * lacking one of these ids, or holding a widget of a type the field does not expect, fails during
 * bind.
 */
package com.dordalia.app.dialog.two_step_verfication;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class TwoStepVerificationDialog$$ViewBinder<T extends TwoStepVerificationDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    target.authentication_code_textinput = finder.castView(finder.findRequiredView(source, R.id.authentication_code_textinput, "field 'authentication_code_textinput'"), R.id.authentication_code_textinput, "field 'authentication_code_textinput'");
    target.close_dialog = finder.castView(finder.findRequiredView(source, R.id.close_dialog, "field 'close_dialog'"), R.id.close_dialog, "field 'close_dialog'");
    target.next_step = finder.castView(finder.findRequiredView(source, R.id.next_step, "field 'next_step'"), R.id.next_step, "field 'next_step'");
    target.sms_authenticator = finder.castView(finder.findRequiredView(source, R.id.sms_authenticator, "field 'sms_authenticator'"), R.id.sms_authenticator, "field 'sms_authenticator'");
    target.google_authenticator = finder.castView(finder.findRequiredView(source, R.id.google_authenticator, "field 'google_authenticator'"), R.id.google_authenticator, "field 'google_authenticator'");
    target.title_action = finder.castView(finder.findRequiredView(source, R.id.title_action, "field 'title_action'"), R.id.title_action, "field 'title_action'");
    // resend_sms is declared as a plain View, so it is assigned without a cast; it is the click
    // target, while resend_sms_action carries the countdown text.
    target.resend_sms = finder.findRequiredView(source, R.id.resend_sms, "field 'resend_sms'");
    target.resend_sms_action = finder.castView(finder.findRequiredView(source, R.id.resend_sms_action, "field 'resend_sms_action'"), R.id.resend_sms_action, "field 'resend_sms_action'");
    return unbinder;
  }

  /**
   * Because this method is protected, a subclass binder can return its own unbinder that clears
   * further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends TwoStepVerificationDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because the target is dropped after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Every bound field is reset to null so the dialog keeps no views after unbinding; code
     * running later must not use them.
     */
    protected void unbind(T target) {
      target.authentication_code_textinput = null;
      target.close_dialog = null;
      target.next_step = null;
      target.sms_authenticator = null;
      target.google_authenticator = null;
      target.title_action = null;
      target.resend_sms = null;
      target.resend_sms_action = null;
    }
  }
}
