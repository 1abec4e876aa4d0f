package com.tencent.callsdk;

/**
 * Stand-in for the Tencent CallSDK's in-call notification (SDK not served): an id and a text the
 * sender defines.
 */
public class ILVCallNotification {

    private int notifId;
    private String userInfo;

    public ILVCallNotification(int notifId, String userInfo) {
        this.notifId = notifId;
        this.userInfo = userInfo;
    }

    public int getNotifId() {
        return notifId;
    }

    public String getUserInfo() {
        return userInfo;
    }
}
