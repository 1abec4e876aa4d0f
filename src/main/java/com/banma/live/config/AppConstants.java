package com.banma.live.config;

import android.content.Context;
import android.os.Environment;

import lib.live.app.AppContext;

/**
 * App-wide constants and the flags kept in the app's preferences.
 */
public class AppConstants {

    /** Folder the update APK is downloaded to; a file name starting with "/" is appended. */
    public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZB/download";

    private static final String PREFS_NAME = "app_constants";
    private static final String KEY_GUIDE_SHOWN = "guide_shown";

    /**
     * Records that the guide pages were shown; the value survives restarts.
     */
    public static void setGuideShown(boolean shown) {
        AppContext.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_GUIDE_SHOWN, shown).apply();
    }

    /**
     * Whether the guide pages were shown before (false on the first launch).
     */
    public static boolean isGuideShown() {
        return AppContext.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_GUIDE_SHOWN, false);
    }
}
