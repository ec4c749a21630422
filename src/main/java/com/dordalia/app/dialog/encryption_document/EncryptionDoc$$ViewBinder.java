/*
 * Finds the warning text and the cancel and accept buttons in an EncryptionDoc layout and stores
 * them in its fields. findRequiredView fails if any of the three ids is absent. The unbinder
 * returned from bind later clears all three fields.
 */
package com.dordalia.app.dialog.encryption_document;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class EncryptionDoc$$ViewBinder<T extends EncryptionDoc> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    EncryptionDoc$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.encryption_doc_txt, "field 'encryptionTxt'");
    target.encryptionTxt = finder.castView(view, R.id.encryption_doc_txt, "field 'encryptionTxt'");
    view = finder.findRequiredView(source, R.id.enc_btn_cancel, "field 'cancelBtn'");
    target.cancelBtn = finder.castView(view, R.id.enc_btn_cancel, "field 'cancelBtn'");
    view = finder.findRequiredView(source, R.id.enc_btn_accept, "field 'acceptBtn'");
    target.acceptBtn = finder.castView(view, R.id.enc_btn_accept, "field 'acceptBtn'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends EncryptionDoc> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Bindings can be cleared only once; the target is set to null after the first call, so a
      // repeat call throws an IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears all three view fields so the dialog no longer holds on to them.
     */
    protected void unbind(T target) {
      target.encryptionTxt = null;
      target.cancelBtn = null;
      target.acceptBtn = null;
    }
  }
}
