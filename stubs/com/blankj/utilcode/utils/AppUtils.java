package com.blankj.utilcode.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for AndroidUtilCode's AppUtils (com.blankj:utilcode; the version with this package is
 * not served): the app's version code, -1 when it cannot be read.
 */
public class AppUtils {

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
