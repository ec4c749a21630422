/*
 * Fills the eleven view fields of a ConversationAdapter.ViewHolder from an inflated message row,
 * and clears them later. bind fetches each id from the source view in turn and casts it to the
 * field's declared type: CircularImageView, CardView, TextView or LinearLayout. It assigns the
 * view on the target and returns an InnerUnbinder that holds that target. Its unbind nulls exactly
 * the same eleven fields, so the two lists must change together when a field is added to or
 * removed from the holder.
 */
package com.dordalia.app.adapters.conversation_adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pkmmte.view.CircularImageView;
import com.dordalia.app.R;

public class ConversationAdapter$ViewHolder$$ViewBinder<T extends ConversationAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required: the row layout must contain every one of these ids, and each cast
    // must match the view class that was actually inflated.
    view = finder.findRequiredView(source, R.id.user_image_left, "field 'user_image_left'");
    target.user_image_left = (CircularImageView) finder.castView(view, R.id.user_image_left, "field 'user_image_left'");
    view = finder.findRequiredView(source, R.id.user_image_right, "field 'user_image_right'");
    target.user_image_right = (CircularImageView) finder.castView(view, R.id.user_image_right, "field 'user_image_right'");
    view = finder.findRequiredView(source, R.id.right_arrow, "field 'right_arrow'");
    target.right_arrow = (CardView) finder.castView(view, R.id.right_arrow, "field 'right_arrow'");
    view = finder.findRequiredView(source, R.id.left_arrow, "field 'left_arrow'");
    target.left_arrow = (CardView) finder.castView(view, R.id.left_arrow, "field 'left_arrow'");
    view = finder.findRequiredView(source, R.id.main_comment, "field 'main_comment'");
    target.main_comment = (CardView) finder.castView(view, R.id.main_comment, "field 'main_comment'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = (TextView) finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.attachment_parent, "field 'attachment_parent'");
    target.attachment_parent = (LinearLayout) finder.castView(view, R.id.attachment_parent, "field 'attachment_parent'");
    view = finder.findRequiredView(source, R.id.attachment_name, "field 'attachment_name'");
    target.attachment_name = (TextView) finder.castView(view, R.id.attachment_name, "field 'attachment_name'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = (TextView) finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.main, "field 'main'");
    target.main = (LinearLayout) finder.castView(view, R.id.main, "field 'main'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    // Hook that lets a subclass supply its own InnerUnbinder before any view is looked up.
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ConversationAdapter.ViewHolder> implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as already cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws IllegalStateException, so each bind is cleared at most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the holder's fields are cleared; the views themselves are left as they are.
     */
    protected void unbind(T target) {
      target.user_image_left = null;
      target.user_image_right = null;
      target.right_arrow = null;
      target.left_arrow = null;
      target.main_comment = null;
      target.username = null;
      target.attachment_parent = null;
      target.attachment_name = null;
      target.date = null;
      target.content = null;
      target.main = null;
    }
  }
}
