package com.tencent;

/**
 * Stand-in for the Tencent IM SDK's result callback (SDK not served). Called later on the main
 * thread.
 */
public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
