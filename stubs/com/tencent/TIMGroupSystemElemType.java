package com.tencent;

/**
 * Stand-in for the Tencent IM SDK's group system notice types (SDK not served).
 */
public enum TIMGroupSystemElemType {
    TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE
}
