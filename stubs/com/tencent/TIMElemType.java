package com.tencent;

/**
 * Stand-in for the Tencent IM SDK's element types (SDK not served).
 */
public enum TIMElemType {
    Text,
    Face,
    Image,
    Custom,
    GroupSystem
}
