package com.tencent;

/**
 * Stand-in for the Tencent IM SDK's conversation types (SDK not served).
 */
public enum TIMConversationType {
    C2C,
    Group,
    System
}
