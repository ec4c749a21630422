/*
 * Binds a section row's title text view and draggable card into a SectionHolder, and hands back an
 * unbinder that clears them again. Each lookup fails if the id is missing or the view has the
 * wrong type.
 */
package com.dordalia.app.adapters.task_adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;
import com.dordalia.app.libraries.UI.DraggableCardView;

public class TaskAdapter$SectionHolder$$ViewBinder<T extends TaskAdapter.SectionHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.section_title, "field 'section_title'");
    target.section_title = (TextView) finder.castView(view, R.id.section_title, "field 'section_title'");
    view = (View) finder.findRequiredView(source, R.id.base, "field 'base'");
    target.base = (DraggableCardView) finder.castView(view, R.id.base, "field 'base'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TaskAdapter.SectionHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is cleared after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This is protected and not final, so a subclass can clear extra fields here; unbind() passes
     * in the held target.
     */
    protected void unbind(T target) {
      target.section_title = null;
      target.base = null;
    }
  }
}
