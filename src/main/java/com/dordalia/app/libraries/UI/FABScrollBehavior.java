/*
 * Coordinator behavior that slides a floating action button down out of place while content
 * scrolls down and back when it scrolls up. It accepts only vertical nested scrolls. The button's
 * tag records whether it is hidden, so each direction's animation runs once per change of
 * direction.
 */
package com.dordalia.app.libraries.UI;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.dordalia.app.R;

public class FABScrollBehavior extends FloatingActionButton.Behavior {

	private static int HIDE = 1;
	FloatingActionButton child = null;
	TranslateAnimation hide_animation;
	TranslateAnimation show_animation;

	public FABScrollBehavior(Context context, AttributeSet attrs) {
		// The hide animation moves the drawing down by the _90dp dimension, and fillAfter keeps it
		// there; the show animation starts from that offset and returns to zero.
		hide_animation = new TranslateAnimation(0, 0, 0, context.getResources().getDimension(R.dimen._90dp));
		hide_animation.setFillAfter(true);
		hide_animation.setDuration(100);
		show_animation = new TranslateAnimation(0, 0, context.getResources().getDimension(R.dimen._90dp), 0);
		show_animation.setDuration(100);
		show_animation.setFillEnabled(true);
	}

	@Override
	public void onNestedScroll(CoordinatorLayout coordinatorLayout, final FloatingActionButton child, View target,
			int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
		super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
		this.child = child;

		// A step counts only above 10 pixels. A step of 15 down hides the shown button and sets
		// the tag; another 20 down is then ignored until a step below -10 clears the tag.
		if (dyConsumed > 10 && child.getTag() == null) {
			child.setTag(HIDE);
			child.startAnimation(hide_animation);
		} else if (dyConsumed < -10 && child.getTag() != null) {
			child.setTag(null);
			child.startAnimation(show_animation);
		}
	}

	@Override
	public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
			View directTargetChild, View target, int nestedScrollAxes) {
		return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
	}
}
