package com.tencent;

/**
 * Stand-in for the Tencent IM SDK's message states (SDK not served).
 */
public enum TIMMessageStatus {
    Sending,
    SendSucc,
    SendFail,
    HasDeleted
}
