/*
 * Binds the chat tab screen's four layout views into the fragment's fields and returns an unbinder
 * that later clears them. bind looks each id up in the given source, casts it to the field's type
 * and assigns it. The returned unbinder holds the fragment until unbind runs once.
 */
package com.dordalia.app.fragments.viewpager_chat;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class ViewpagerFragment$$ViewBinder<T extends ViewpagerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup: a layout without this id fails here instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.chat_tab, "field 'chat_tab'");
    target.chat_tab = finder.castView(view, R.id.chat_tab, "field 'chat_tab'");
    view = finder.findRequiredView(source, R.id.viewpager_fragments, "field 'viewpager_fragments'");
    target.viewpager_fragments = finder.castView(view, R.id.viewpager_fragments, "field 'viewpager_fragments'");
    view = finder.findRequiredView(source, R.id.voice_to_text, "field 'voice_to_text'");
    target.voice_to_text = finder.castView(view, R.id.voice_to_text, "field 'voice_to_text'");
    view = finder.findRequiredView(source, R.id.search_edittext, "field 'search_edittext'");
    target.search_edittext = finder.castView(view, R.id.search_edittext, "field 'search_edittext'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ViewpagerFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is dropped after the first unbind, so a second call throws instead of touching
      // a released fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.chat_tab = null;
      target.viewpager_fragments = null;
      target.voice_to_text = null;
      target.search_edittext = null;
    }
  }
}
