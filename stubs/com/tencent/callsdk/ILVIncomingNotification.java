package com.tencent.callsdk;

/**
 * Stand-in for the Tencent CallSDK's incoming-call notification (SDK not served): who calls
 * (sender's identifier) and the caller's custom parameter (ILVCallOption.customParam) as user
 * info. A test builds one as the calling phone would send it and passes it to
 * ILVCallManager.receiveIncomingCall.
 */
public class ILVIncomingNotification {

    private String sender;
    private String userInfo;
    private String tips;

    public ILVIncomingNotification(String sender, String userInfo, String tips) {
        this.sender = sender;
        this.userInfo = userInfo;
        this.tips = tips;
    }

    public String getSender() {
        return sender;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public String getTips() {
        return tips;
    }
}
