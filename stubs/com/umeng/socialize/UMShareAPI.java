package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share SDK's entry point (a sign-in service, not served). getPlatformInfo
 * signs in with a user of its own, from its own settings: system properties
 * "umeng.<PLATFORM>.uid", ".name" and ".icon", by default a user named after the platform and the
 * app id that PlatformConfig was given. A platform without an app id fails.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String appId = PlatformConfig.KEYS.get(platform.name());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appId == null) {
                    listener.onError(platform, 0, new IllegalStateException("no app id for " + platform));
                    return;
                }
                String prefix = "umeng." + platform.name() + ".";
                Map<String, String> info = new HashMap<>();
                info.put("uid", System.getProperty(prefix + "uid", platform.name().toLowerCase() + "_" + appId));
                info.put("name", System.getProperty(prefix + "name", platform.name() + " user"));
                info.put("iconurl", System.getProperty(prefix + "icon", ""));
                info.put("gender", System.getProperty(prefix + "gender", "男"));
                listener.onComplete(platform, 2, info);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
