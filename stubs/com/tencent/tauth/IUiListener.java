package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ SDK's result listener (SDK not served).
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
