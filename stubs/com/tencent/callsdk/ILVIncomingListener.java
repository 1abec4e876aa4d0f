package com.tencent.callsdk;

/**
 * Stand-in for the Tencent CallSDK's incoming-call listener (SDK not served).
 */
public interface ILVIncomingListener {

    void onNewIncomingCall(int callId, int callType, ILVIncomingNotification notification);
}
