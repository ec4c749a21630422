/*
 * Moves an ImageView used as a floating action button up while a Snackbar is visible in the same
 * CoordinatorLayout, and back to its rest position once the Snackbar is hidden.
 */
package com.dordalia.app.libraries.UI;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ViewFabBehavior extends CoordinatorLayout.Behavior<ImageView> {
    private int last_status = -1;

    public ViewFabBehavior(Context context, AttributeSet attrs) {

    }

    //Defines the dependency of the FAB in this case SnackBar
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ImageView child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ImageView FAB, View dependency) {
        // The Snackbar's translationY minus its height is the offset of its top edge, e.g. height
        // 48 and translation 0 gives -48; Math.min caps it at 0 so the button never moves down.
        if (dependency.getVisibility() == View.VISIBLE)
        {
            // Keep the FAB above the visible Snackbar
            FAB.setTranslationY(Math.min(0, dependency.getTranslationY() - dependency.getHeight()));
        } else {
            FAB.setTranslationY(0);
        }
        return true;
    }
}
