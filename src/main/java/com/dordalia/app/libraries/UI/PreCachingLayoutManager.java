/*
 * Linear layout manager that lays out far beyond the visible area, so more items stay bound ahead
 * of scrolling, and that allows horizontal scrolling only once it is enabled.
 */
package com.dordalia.app.libraries.UI;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class PreCachingLayoutManager extends LinearLayoutManager {

	private static final int DEFAULT_EXTRA_LAYOUT_SPACE = 600000;
	private Context context;
	private int extraLayoutSpace = -1;
	private Boolean scroll_state = false;

	public PreCachingLayoutManager(Context context) {
		super(context);
		this.context = context;
	}

	public PreCachingLayoutManager(Context context, int extraLayoutSpace) {
		super(context);
		this.context = context;
		this.extraLayoutSpace = extraLayoutSpace;
	}

	public PreCachingLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
		this.context = context;
	}

	public void setExtraLayoutSpace(int extraLayoutSpace){
		this.extraLayoutSpace=extraLayoutSpace;
	}

	public void enableScroll(Boolean state){
		this.scroll_state = state;
	}

	@Override
	public boolean canScrollHorizontally() {
		// False by default, so horizontal scrolling stays blocked until enableScroll(true).
		return this.scroll_state;
	}

	@Override
	protected int getExtraLayoutSpace(RecyclerView.State state) {
		// Any value of zero or below, including the unset -1, falls back to 600000 pixels.
		if (extraLayoutSpace > 0) {
			return extraLayoutSpace;
		}
		return DEFAULT_EXTRA_LAYOUT_SPACE;
	}
}
