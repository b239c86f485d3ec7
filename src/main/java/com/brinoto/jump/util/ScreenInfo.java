/*
 * Caches the display size from the application's resources in static fields, so code without a
 * Context can read it.
 */
package com.brinoto.jump.util;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, read once by init. Both values stay 0 until init is called.
 */
public class ScreenInfo {

    public static int width;
    public static int height;

    /**
     * Only this call writes the fields, so after a rotation they keep the old size until init runs
     * again.
     */
    public static void init(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }
}
