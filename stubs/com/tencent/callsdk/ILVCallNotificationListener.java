package com.tencent.callsdk;

/**
 * Stand-in for the Tencent CallSDK's in-call notification listener (SDK not served).
 */
public interface ILVCallNotificationListener {

    void onRecvNotification(int callId, ILVCallNotification notification);
}
