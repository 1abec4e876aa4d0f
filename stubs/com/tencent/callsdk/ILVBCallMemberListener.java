package com.tencent.callsdk;

/**
 * Stand-in for the Tencent CallSDK's member listener (SDK not served): the peer joining or leaving
 * a call, with camera and microphone.
 */
public interface ILVBCallMemberListener {

    void onMicEvent(String id, boolean bEnable);

    void onCameraEvent(String id, boolean bEnable);

    void onMemberEvent(String id, boolean bEnter);
}
