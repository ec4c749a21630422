/*
 * Connects each @BindView field of NewTaskDialog to its view in the inflated layout, and later
 * clears those fields. bind looks up every id in source through the Finder, casts the view to the
 * field's type and stores it on the target. It then returns an InnerUnbinder that holds that
 * target. Calling unbind on it nulls the same eighteen fields. bind must run before the dialog
 * touches any bound view, and a second unbind call throws.
 */
package com.dordalia.app.dialog.new_task;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

import me.gujun.android.taggroup.TagGroup;

public class NewTaskDialog$$ViewBinder<T extends NewTaskDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so it wraps the same target that the fields are
    // written to; a subclass can supply a different one through createUnbinder.
    Unbinder unbinder = createUnbinder(target);
    View view;
    // Each pair looks up a required view by id and casts it to the field's declared type; the
    // quoted text names the field in any lookup error.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
    target.scroll_view = finder.castView(view, R.id.scroll_view, "field 'scroll_view'");
    view = finder.findRequiredView(source, R.id.toolbar_gradient, "field 'toolbar_gradient'");
    target.toolbar_gradient = finder.castView(view, R.id.toolbar_gradient, "field 'toolbar_gradient'");
    view = finder.findRequiredView(source, R.id.task_title, "field 'task_title'");
    target.task_title = finder.castView(view, R.id.task_title, "field 'task_title'");
    view = finder.findRequiredView(source, R.id.task_description, "field 'task_description'");
    target.task_description = finder.castView(view, R.id.task_description, "field 'task_description'");
    view = finder.findRequiredView(source, R.id.cover_image, "field 'cover_image'");
    target.cover_image = finder.castView(view, R.id.cover_image, "field 'cover_image'");
    view = finder.findRequiredView(source, R.id.add_cover_image, "field 'add_cover_image'");
    target.add_cover_image = finder.castView(view, R.id.add_cover_image, "field 'add_cover_image'");
    view = finder.findRequiredView(source, R.id.create, "field 'create'");
    target.create = finder.castView(view, R.id.create, "field 'create'");
    view = finder.findRequiredView(source, R.id.close_dialog, "field 'close_dialog'");
    target.close_dialog = finder.castView(view, R.id.close_dialog, "field 'close_dialog'");
    view = finder.findRequiredView(source, R.id.cover_gradient, "field 'cover_gradient'");
    target.cover_gradient = finder.castView(view, R.id.cover_gradient, "field 'cover_gradient'");
    view = finder.findRequiredView(source, R.id.tags, "field 'tags'");
    target.tags = finder.castView(view, R.id.tags, "field 'tags'");
    view = finder.findRequiredView(source, R.id.set_color_label, "field 'set_color_label'");
    target.set_color_label = finder.castView(view, R.id.set_color_label, "field 'set_color_label'");
    view = finder.findRequiredView(source, R.id.add_tag, "field 'add_tag'");
    target.add_tag = finder.castView(view, R.id.add_tag, "field 'add_tag'");
    view = finder.findRequiredView(source, R.id.assign_to_action, "field 'assign_to_action'");
    target.assign_to_action = finder.castView(view, R.id.assign_to_action, "field 'assign_to_action'");
    view = finder.findRequiredView(source, R.id.assign_to_rv, "field 'assign_to_rv'");
    target.assign_to_rv = finder.castView(view, R.id.assign_to_rv, "field 'assign_to_rv'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'");
    target.progress_bar = finder.castView(view, R.id.progress_bar, "field 'progress_bar'");
    // topToolbar is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.topToolbar, "field 'topToolbar'");
    target.topToolbar = view;
    view = finder.findRequiredView(source, R.id.mainView, "field 'mainView'");
    target.mainView = finder.castView(view, R.id.mainView, "field 'mainView'");
    // The id save_tags fills the field saveTagsBtn, so here the id and the field name differ.
    view = finder.findRequiredView(source, R.id.save_tags, "field 'saveTagsBtn'");
    target.saveTagsBtn = finder.castView(view, R.id.save_tags, "field 'saveTagsBtn'");
    return unbinder;
  }

  /**
   * The default wraps the target in an InnerUnbinder; a subclass may override this to return its
   * own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target until unbind runs; a null target means the bindings were already
   * cleared.
   */
  protected static class InnerUnbinder<T extends NewTaskDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind finds target null and throws rather than clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference releases the dialog and also makes the guard above reject any later
      // call.
      target = null;
    }

    /**
     * Nulls every field that bind set, in the same order, so the dialog holds no view references
     * once it is unbound.
     */
    protected void unbind(T target) {
      target.scroll_view = null;
      target.toolbar_gradient = null;
      target.task_title = null;
      target.task_description = null;
      target.cover_image = null;
      target.add_cover_image = null;
      target.create = null;
      target.close_dialog = null;
      target.cover_gradient = null;
      target.tags = null;
      target.set_color_label = null;
      target.add_tag = null;
      target.assign_to_action = null;
      target.assign_to_rv = null;
      target.progress_bar = null;
      target.topToolbar = null;
      target.mainView = null;
      target.saveTagsBtn = null;
    }
  }
}
