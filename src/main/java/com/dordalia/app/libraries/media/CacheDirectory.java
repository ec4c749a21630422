/*
 * Keeps a static Context to hand out the cache path. getCachePath throws NullPointerException if
 * it is called before setContext.
 */
package com.dordalia.app.libraries.media;

import android.content.Context;

/**
 * The app's cache directory, for code without a Context at hand. App sets the context at start.
 */
public class CacheDirectory {

    private static Context context;

    public static void setContext(Context context) {
        CacheDirectory.context = context;
    }

    public static String getCachePath() {
        return context.getCacheDir().getPath();
    }
}
