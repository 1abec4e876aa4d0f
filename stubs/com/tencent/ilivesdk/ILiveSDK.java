package com.tencent.ilivesdk;

import android.content.Context;

import com.tencent.TIMManager;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.ilivesdk.core.ILiveRoomManager;

/**
 * Stand-in for the Tencent iLive SDK's entry point (SDK not served). initSdk starts the IM part
 * for this process (TIMManager.init: nobody logged in, no conversations; no room, no camera open).
 */
public class ILiveSDK {

    private static final ILiveSDK instance = new ILiveSDK();

    private final AVVideoCtrl avVideoCtrl = new AVVideoCtrl();
    private int appId;
    private int accountType;

    public static ILiveSDK getInstance() {
        return instance;
    }

    public void initSdk(Context context, int appId, int accountType) {
        this.appId = appId;
        this.accountType = accountType;
        TIMManager.getInstance().init(context);
        ILiveRoomManager.getInstance().init();
    }

    public int getAppId() {
        return appId;
    }

    public int getAccountType() {
        return accountType;
    }

    public AVVideoCtrl getAvVideoCtrl() {
        return avVideoCtrl;
    }
}
