package com.tencent.callsdk;

/**
 * Stand-in for the Tencent CallSDK's call listener (SDK not served): calls set up and ended, on the
 * main thread. End results: 1 the caller cancelled, 2 nobody answered in time, 3 refused,
 * 4 hung up, 5 busy.
 */
public interface ILVCallListener {

    void onCallEstablish(int callId);

    void onCallEnd(int callId, int endResult, String endInfo);

    void onException(int iExceptionId, int errCode, String errMsg);
}
