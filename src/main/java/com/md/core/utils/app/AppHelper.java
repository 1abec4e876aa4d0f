/*
 * Answers questions about the running app. The package name comes through a lazily created
 * singleton that holds the application context. The installed version (wrapped in AppVersion) and
 * whether any of the app's processes is in the foreground come from static methods that take any
 * Context and share no state with the singleton.
 */
package com.md.core.utils.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Facts about the app itself: its package, its version and whether it runs in the background.
 */
public class AppHelper {

    private static AppHelper instance;

    private final Context context;

    private AppHelper(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton
        // never holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AppHelper getInstance(Context context) {
        // Only the first caller's context is used and later arguments are ignored; the method is
        // synchronized so two threads cannot create two instances.
        if (instance == null) {
            instance = new AppHelper(context);
        }
        return instance;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    /** The installed version of this app, or null when the package manager cannot tell. */
    public static AppVersion getAppVersion(Context context) {
        try {
            // Flags 0 asks only for the basic package info, which is enough for versionCode and
            // versionName.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new AppVersion(info.versionCode, info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package is reported as null instead of an exception, so callers must
            // check the result for null.
            return null;
        }
    }

    /** True when no process of this app is in the foreground. */
    public static boolean isInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // When no process list can be read, the app is treated as being in the background.
        if (processes == null) {
            return true;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // For example, a process of importance FOREGROUND whose pkgList holds this package
            // returns false at once, while one of importance VISIBLE does not count.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pkgList != null) {
                for (String pkg : process.pkgList) {
                    if (packageName.equals(pkg)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static class AppVersion {
        private final int versionCode;
        private final String versionName;

        public AppVersion(int versionCode, String versionName) {
            this.versionCode = versionCode;
            this.versionName = versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
