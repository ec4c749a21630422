/*
 * Binds the six views of a TimeLogAdapter.ViewHolder to its fields by id and hands back an
 * unbinder that nulls them. Each lookup goes through findRequiredView and castView, so a missing
 * id or a view of the wrong type fails during bind. createUnbinder is a protected hook that
 * subclasses can override to return an extended InnerUnbinder.
 */
package com.dordalia.app.adapters.timelog;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class TimeLogAdapter$ViewHolder$$ViewBinder<T extends TimeLogAdapter.ViewHolder>
  implements ViewBinder<T>
{
  public Unbinder bind(Finder finder, T target, Object source)
  {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // All six fields are set before bind returns, which the holder's constructor relies on when it
    // attaches the card's click listener.
    target.timelog_main_cardView = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.timelog_main_cardView, "field 'timelog_main_cardView'"), R.id.timelog_main_cardView, "field 'timelog_main_cardView'");
    target.timelog_userimage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.timelog_userimage, "field 'timelog_userimage'"), R.id.timelog_userimage, "field 'timelog_userimage'");
    target.timelog_description = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.timelog_description, "field 'timelog_description'"), R.id.timelog_description, "field 'timelog_description'");
    target.timelog_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.timelog_title, "field 'timelog_title'"), R.id.timelog_title, "field 'timelog_title'");
    target.timelog_started_at = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.timelog_started_at, "field 'timelog_started_at'"), R.id.timelog_started_at, "field 'timelog_started_at'");
    target.timelog_timer = (Chronometer) finder.castView((View) finder.findRequiredView(source, R.id.timelog_timer, "field 'timelog_timer'"), R.id.timelog_timer, "field 'timelog_timer'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  @SuppressWarnings("all")
  protected static class InnerUnbinder<T extends TimeLogAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    public final void unbind() {
      // Guards against unbinding twice: the first call clears target, so a repeat call throws
      // instead of touching nulled fields.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Clears every view reference the binder set, so the row views can be released while the
     * holder is still alive.
     */
    protected void unbind(T target) {
      target.timelog_main_cardView = null;
      target.timelog_userimage = null;
      target.timelog_description = null;
      target.timelog_title = null;
      target.timelog_started_at = null;
      target.timelog_timer = null;
    }
  }
}
