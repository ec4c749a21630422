/*
 * Binds the three row views of a StringAdapter.ContactViewHolder to its fields by id and returns
 * an unbinder that clears them again. bind looks up each view with findRequiredView, so a layout
 * missing any of these ids fails during bind. The returned unbinder may be used only once.
 */
package com.dordalia.app.adapters.string_adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class StringAdapter$ContactViewHolder$$ViewBinder<T extends StringAdapter.ContactViewHolder>
  implements ViewBinder<T>
{
  public Unbinder bind(Finder finder, T target, Object source)
  {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.title_string = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_string, "field 'title_string'"), R.id.title_string, "field 'title_string'");
    target.base_cv = (View) finder.findRequiredView(source, R.id.base_cv, "field 'base_cv'");
    target.selected = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.selected, "field 'selected'"), R.id.selected, "field 'selected'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  @SuppressWarnings("all")
  protected static class InnerUnbinder<T extends StringAdapter.ContactViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    public final void unbind() {
      // A second unbind call fails here because the first call nulls target.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Drops the view references so the holder no longer keeps the row views.
     */
    protected void unbind(T target) {
      target.title_string = null;
      target.base_cv = null;
      target.selected = null;
    }
  }
}
