package com.tencent.ilivesdk;

/**
 * Stand-in for the Tencent iLive SDK's result callback (SDK not served). Called later on the main
 * thread.
 */
public interface ILiveCallBack<T> {

    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
