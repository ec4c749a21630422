/*
 * Binds the thirteen views of a FavoriteChatAdapter.ViewHolder from its item view and returns an
 * Unbinder that clears them again. bind fetches each id through the Finder's required lookup,
 * casts the result to the matching field's type and assigns it on the holder. The Unbinder it
 * returns is made by createUnbinder, and its unbind nulls the same thirteen fields, in the same
 * order they were bound. unbind works once per binding.
 */
package com.dordalia.app.adapters.favorite_chat;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class FavoriteChatAdapter$ViewHolder$$ViewBinder<T extends FavoriteChatAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup but is only returned once every view has been
    // found and assigned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup is required: if any of the thirteen ids is missing from source, bind stops
    // there with an error naming the quoted field.
    view = finder.findRequiredView(source, R.id.chat_detail_txt, "field 'chat_detail_txt'");
    target.chat_detail_txt = finder.castView(view, R.id.chat_detail_txt, "field 'chat_detail_txt'");
    view = finder.findRequiredView(source, R.id.chat_title, "field 'chat_title'");
    target.chat_title = finder.castView(view, R.id.chat_title, "field 'chat_title'");
    view = finder.findRequiredView(source, R.id.chat_group, "field 'chat_group'");
    target.chat_group = finder.castView(view, R.id.chat_group, "field 'chat_group'");
    view = finder.findRequiredView(source, R.id.message_time, "field 'message_time'");
    target.message_time = finder.castView(view, R.id.message_time, "field 'message_time'");
    view = finder.findRequiredView(source, R.id.chat_unread, "field 'chat_unread'");
    target.chat_unread = finder.castView(view, R.id.chat_unread, "field 'chat_unread'");
    // The four image views and the two containers after them are bound the same way as the text
    // fields, each by its own id.
    view = finder.findRequiredView(source, R.id.chat_imageView_one, "field 'chat_imageView_one'");
    target.chat_imageView_one = finder.castView(view, R.id.chat_imageView_one, "field 'chat_imageView_one'");
    view = finder.findRequiredView(source, R.id.chat_imageView_two, "field 'chat_imageView_two'");
    target.chat_imageView_two = finder.castView(view, R.id.chat_imageView_two, "field 'chat_imageView_two'");
    view = finder.findRequiredView(source, R.id.chat_imageView_three, "field 'chat_imageView_three'");
    target.chat_imageView_three = finder.castView(view, R.id.chat_imageView_three, "field 'chat_imageView_three'");
    view = finder.findRequiredView(source, R.id.chat_imageView_four, "field 'chat_imageView_four'");
    target.chat_imageView_four = finder.castView(view, R.id.chat_imageView_four, "field 'chat_imageView_four'");
    view = finder.findRequiredView(source, R.id.chat_left_image_container, "field 'chat_left_image_container'");
    target.chat_left_image_container = finder.castView(view, R.id.chat_left_image_container, "field 'chat_left_image_container'");
    view = finder.findRequiredView(source, R.id.chat_right_image_container, "field 'chat_right_image_container'");
    target.chat_right_image_container = finder.castView(view, R.id.chat_right_image_container, "field 'chat_right_image_container'");
    view = finder.findRequiredView(source, R.id.chat_mentioned, "field 'chat_mentioned'");
    target.chat_mentioned = finder.castView(view, R.id.chat_mentioned, "field 'chat_mentioned'");
    view = finder.findRequiredView(source, R.id.chat_main_container, "field 'chat_main_container'");
    target.chat_main_container = finder.castView(view, R.id.chat_main_container, "field 'chat_main_container'");
    return unbinder;
  }

  /**
   * Protected hook: a subclass can return its own InnerUnbinder, for example one that also clears
   * fields it adds.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FavoriteChatAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Works once: target is nulled after the first call, so a second call throws
     * IllegalStateException.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned, so the holder keeps no references to the views.
     */
    protected void unbind(T target) {
      target.chat_detail_txt = null;
      target.chat_title = null;
      target.chat_group = null;
      target.message_time = null;
      target.chat_unread = null;
      target.chat_imageView_one = null;
      target.chat_imageView_two = null;
      target.chat_imageView_three = null;
      target.chat_imageView_four = null;
      target.chat_left_image_container = null;
      target.chat_right_image_container = null;
      target.chat_mentioned = null;
      target.chat_main_container = null;
    }
  }
}
