/*
 * Connects ConversationFragment to its layout: bind finds the swipe_loading and conversation_rv
 * views by id in the source, casts them to the field types, assigns them and returns an unbinder
 * holding the fragment. Unbinding nulls both fields and drops the held fragment, so a second
 * unbind throws IllegalStateException.
 */
package com.dordalia.app.fragments.conversation;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class ConversationFragment$$ViewBinder<T extends ConversationFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given field description when the id is absent, so a layout
    // missing either view stops binding.
    view = finder.findRequiredView(source, R.id.swipe_loading, "field 'swipe_loading'");
    target.swipe_loading = finder.castView(view, R.id.swipe_loading, "field 'swipe_loading'");
    view = finder.findRequiredView(source, R.id.conversation_rv, "field 'conversation_rv'");
    target.conversation_rv = finder.castView(view, R.id.conversation_rv, "field 'conversation_rv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ConversationFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.swipe_loading = null;
      target.conversation_rv = null;
    }
  }
}
