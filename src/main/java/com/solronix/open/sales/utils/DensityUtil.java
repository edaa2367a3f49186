/*
 * Reads the screen height and the status bar height in pixels from the context's resources.
 */
package com.solronix.open.sales.utils;

import android.content.Context;

/**
 * Screen measures.
 */
public class DensityUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimen, and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
