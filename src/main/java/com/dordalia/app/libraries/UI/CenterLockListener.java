/*
 * Snaps a RecyclerView to the child closest to a fixed x position once scrolling settles, by
 * smoothly scrolling the remaining distance.
 */
package com.dordalia.app.libraries.UI;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * When a horizontal list stops scrolling, scrolls it on so that the item nearest to centerX is
 * centred there.
 */
public class CenterLockListener extends RecyclerView.OnScrollListener {

    private final int centerX;

    public CenterLockListener(int centerX) {
        this.centerX = centerX;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Acts only when scrolling has stopped; an empty list has nothing to centre.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.getChildCount() == 0) {
            return;
        }
        int offset = Integer.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            // Signed gap from the child's middle to centerX; e.g. a child spanning 100 to 300 with
            // centerX 180 gives 20, and scrolling by 20 moves it left onto the centre.
            int distance = (child.getLeft() + child.getRight()) / 2 - centerX;
            if (Math.abs(distance) < Math.abs(offset)) {
                offset = distance;
            }
        }
        // When the smooth scroll ends, the state turns idle again and this runs once more; the
        // offset is then 0, so it stops.
        if (offset != 0) {
            recyclerView.smoothScrollBy(offset, 0);
        }
    }
}
