package com.tencent;

/**
 * Stand-in for the Tencent IM SDK's result callback with a value (SDK not served). Called later on
 * the main thread.
 */
public interface TIMValueCallBack<T> {

    void onError(int code, String desc);

    void onSuccess(T t);
}
