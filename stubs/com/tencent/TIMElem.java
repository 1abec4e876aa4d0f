package com.tencent;

/**
 * Stand-in for the Tencent IM SDK's message element (SDK not served): one part of a message.
 */
public abstract class TIMElem {

    public abstract TIMElemType getType();
}
