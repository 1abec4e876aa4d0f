package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share SDK's platform keys (a sign-in and share service, not served): the
 * keys are only kept.
 */
public class PlatformConfig {

    static final Map<String, String> KEYS = new HashMap<>();

    public static void setQQZone(String appId, String appKey) {
        KEYS.put("QQ", appId);
    }

    public static void setWeixin(String appId, String appSecret) {
        KEYS.put("WEIXIN", appId);
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
        KEYS.put("SINA", appKey);
    }
}
