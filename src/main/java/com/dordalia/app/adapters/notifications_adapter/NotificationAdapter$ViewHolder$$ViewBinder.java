/*
 * Wires a NotificationAdapter.ViewHolder to the views of its row and later releases those
 * references. bind looks up each required view by id in the source, casts it to the field's type
 * and stores it on the holder, then returns an unbinder that keeps the holder. Calling unbind on
 * that unbinder nulls the same seven fields and forgets the holder, so bind must run first and
 * unbind can succeed only once.
 */
package com.dordalia.app.adapters.notifications_adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pkmmte.view.CircularImageView;
import com.dordalia.app.R;

public class NotificationAdapter$ViewHolder$$ViewBinder<T extends NotificationAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The description string names the field in the error reported when the view is missing or is
    // of another type.
    target.notificationText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.notification_text, "field 'notificationText'"), R.id.notification_text, "field 'notificationText'");
    target.notificationDate = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.notification_date, "field 'notificationDate'"), R.id.notification_date, "field 'notificationDate'");
    target.notificationDigest = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.notification_digest, "field 'notificationDigest'"), R.id.notification_digest, "field 'notificationDigest'");
    target.userImage = (CircularImageView)finder.castView((View)finder.findRequiredView(source, R.id.notification_user_image, "field 'userImage'"), R.id.notification_user_image, "field 'userImage'");
    target.mainBackground = (CardView)finder.castView((View)finder.findRequiredView(source, R.id.notification_bg, "field 'mainBackground'"), R.id.notification_bg, "field 'mainBackground'");
    // notification_ll is declared as a plain View, so it needs no cast.
    target.notification_ll = (View)finder.findRequiredView(source, R.id.notification_ll, "field 'notification_ll'");
    target.loading = (ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NotificationAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so a second unbind throws instead of nulling
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.notificationText = null;
      target.notificationDate = null;
      target.notificationDigest = null;
      target.userImage = null;
      target.mainBackground = null;
      target.notification_ll = null;
      target.loading = null;
    }
  }
}
