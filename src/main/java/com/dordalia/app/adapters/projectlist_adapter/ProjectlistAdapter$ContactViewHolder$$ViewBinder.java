/*
 * Connects each view field of a ProjectlistAdapter.ContactViewHolder to the view with the matching
 * id inside a row, and returns an unbinder that later clears those fields. bind looks up all
 * sixteen ids with findRequiredView and casts those whose field has a concrete widget type. It
 * then returns the InnerUnbinder made at the start. That unbinder can be used once: it nulls every
 * field bind assigned and drops its own reference to the holder.
 */
package com.dordalia.app.adapters.projectlist_adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pkmmte.view.CircularImageView;
import com.dordalia.app.R;

public class ProjectlistAdapter$ContactViewHolder$$ViewBinder<T extends ProjectlistAdapter.ContactViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and keeps the target for clearing later.
    // createUnbinder is protected, so a subclass can supply a different unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails rather than returning null when the id is missing from source, and
    // the string names the field in that error. users, is_pendding and base are plain View fields,
    // so they need no cast.
    view = finder.findRequiredView(source, R.id.users, "field 'users'");
    target.users = view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    // castView converts the found view to the field's widget type and reports the id and field
    // name if the view is of another type.
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.is_pendding, "field 'is_pendding'");
    target.is_pendding = view;
    view = finder.findRequiredView(source, R.id.accept, "field 'accept'");
    target.accept = (Button) finder.castView(view, R.id.accept, "field 'accept'");
    view = finder.findRequiredView(source, R.id.base, "field 'base'");
    target.base = view;
    view = finder.findRequiredView(source, R.id.reject, "field 'reject'");
    target.reject = (Button) finder.castView(view, R.id.reject, "field 'reject'");
    view = finder.findRequiredView(source, R.id.more_text, "field 'more_text'");
    target.more_text = (TextView) finder.castView(view, R.id.more_text, "field 'more_text'");
    view = finder.findRequiredView(source, R.id.project_cv, "field 'project_cv'");
    target.project_cv = (CardView) finder.castView(view, R.id.project_cv, "field 'project_cv'");
    view = finder.findRequiredView(source, R.id.user1, "field 'user1'");
    target.user1 = (CircularImageView) finder.castView(view, R.id.user1, "field 'user1'");
    view = finder.findRequiredView(source, R.id.user2, "field 'user2'");
    target.user2 = (CircularImageView) finder.castView(view, R.id.user2, "field 'user2'");
    view = finder.findRequiredView(source, R.id.user3, "field 'user3'");
    target.user3 = (CircularImageView) finder.castView(view, R.id.user3, "field 'user3'");
    view = finder.findRequiredView(source, R.id.user4, "field 'user4'");
    target.user4 = (CircularImageView) finder.castView(view, R.id.user4, "field 'user4'");
    view = finder.findRequiredView(source, R.id.user5, "field 'user5'");
    target.user5 = (CircularImageView) finder.castView(view, R.id.user5, "field 'user5'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'");
    target.progress_bar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'progress_bar'");
    view = finder.findRequiredView(source, R.id.locked, "field 'locked'");
    target.locked = (ImageView) finder.castView(view, R.id.locked, "field 'locked'");
    // The id enc_sign feeds the camel-case field encSign, so the message uses the field's name,
    // not the id's.
    view = finder.findRequiredView(source, R.id.enc_sign, "field 'encSign'");
    target.encSign = (ImageView) finder.castView(view, R.id.enc_sign, "field 'encSign'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound holder until unbinding. The final unbind() guards against repeat calls, while
   * the protected overload does the actual field clearing and can be extended.
   */
  protected static class InnerUnbinder<T extends ProjectlistAdapter.ContactViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a second call throws here instead of
      // clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Resets every field that bind assigned, so after unbinding the holder keeps no reference to
     * the row's views.
     */
    protected void unbind(T target) {
      target.users = null;
      target.title = null;
      target.is_pendding = null;
      target.accept = null;
      target.base = null;
      target.reject = null;
      target.more_text = null;
      target.project_cv = null;
      target.user1 = null;
      target.user2 = null;
      target.user3 = null;
      target.user4 = null;
      target.user5 = null;
      target.progress_bar = null;
      target.locked = null;
      target.encSign = null;
    }
  }
}
