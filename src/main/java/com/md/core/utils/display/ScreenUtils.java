package com.md.core.utils.display;

import android.content.Context;

/**
 * Screen sizes in pixels.
 */
public class ScreenUtils {

    /**
     * Returns the current display width in pixels, taken from the context's display metrics.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
