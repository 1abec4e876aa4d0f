package com.tencent;

/**
 * Stand-in for the Tencent IM SDK's connection listener (SDK not served): connected after a
 * login, disconnected when the user is forced offline.
 */
public interface TIMConnListener {

    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
