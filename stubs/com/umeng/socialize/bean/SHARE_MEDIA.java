package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's platforms (a sign-in and share service, not served).
 */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
