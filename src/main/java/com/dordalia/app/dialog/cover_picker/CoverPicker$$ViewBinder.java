/*
 * Finds the attachments RecyclerView and the pick-cover view in an inflated layout and stores them
 * in a CoverPicker's fields. findRequiredView fails when an id is missing from the layout. The
 * returned unbinder later sets both fields back to null.
 */
package com.dordalia.app.dialog.cover_picker;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class CoverPicker$$ViewBinder<T extends CoverPicker> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    CoverPicker$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.attachmets_rv, "field 'attachmets_rv'");
    target.attachmets_rv = finder.castView(view, R.id.attachmets_rv, "field 'attachmets_rv'");
    view = finder.findRequiredView(source, R.id.pick_cover_image, "field 'pick_cover_image'");
    target.pick_cover_image = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CoverPicker> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the target reference is cleared after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.attachmets_rv = null;
      target.pick_cover_image = null;
    }
  }
}
