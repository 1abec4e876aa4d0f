package com.tencent;

/**
 * Stand-in for the Tencent IM SDK's image sizes (SDK not served).
 */
public enum TIMImageType {
    Original,
    Thumb,
    Large
}
