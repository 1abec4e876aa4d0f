/*
 * Checks by package name, through the PackageManager, whether the two apps used as share targets
 * are installed.
 */
package lib.live.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the apps shared to are installed.
 */
public class ShareUtils {

    private static final String WX_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static boolean isWxInstalled(Context context) {
        return isInstalled(context, WX_PACKAGE);
    }

    public static boolean isQqInstalled(Context context) {
        return isInstalled(context, QQ_PACKAGE);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed. Flags 0
     * request no extra details, since only existence matters.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
