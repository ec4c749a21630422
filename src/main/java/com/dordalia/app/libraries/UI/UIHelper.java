/*
 * Static helpers for colours and screen measures. The width helpers use the screen's shorter side,
 * so layouts sized from them stay the same in both orientations.
 */
package com.dordalia.app.libraries.UI;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;

/**
 * Screen sizes and colour shades. The screen sizes are those of the device held upright, so they
 * do not change when it turns: getScreenSize is the shorter side, getScreenSizeHeight the longer.
 */
public class UIHelper {

    /**
     * Multiplies the red, green and blue parts by factor (below 1 darkens, above 1 lightens).
     */
    public static int alterColor(int color, float factor) {
        // Alpha is kept; each channel is rounded and capped at 255. E.g. red 200 with factor 1.5
        // gives 300, capped to 255, and with factor 0.8 gives 160.
        return Color.argb(Color.alpha(color),
                Math.min(255, Math.round(Color.red(color) * factor)),
                Math.min(255, Math.round(Color.green(color) * factor)),
                Math.min(255, Math.round(Color.blue(color) * factor)));
    }

    /**
     * A task list takes 85% of the upright screen width, so the next list shows at the side; full
     * gives the whole width.
     */
    public static float calculateTasklistWidth(Context context, boolean full) {
        // E.g. a 1080 × 1920 screen gives 918 px per list, or 1080 when full.
        return getScreenSize(context) * (full ? 1f : 0.85f);
    }

    public static int getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getScreenSizeHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's own status bar dimension by name; an id of 0 means the resource
        // was not found, and 0 is returned.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
