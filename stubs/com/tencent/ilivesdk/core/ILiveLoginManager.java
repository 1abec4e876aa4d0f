package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.ilivesdk.ILiveCallBack;

/**
 * Stand-in for the Tencent iLive SDK's login manager (SDK not served). Login succeeds for a
 * non-empty user id and sig and logs the user into the IM part (TIMManager). Test hook:
 * forceOffline(8050, "...") as the server does when the account logs in elsewhere.
 */
public class ILiveLoginManager {

    public static final String MODULE = "ILiveLogin";

    private static final ILiveLoginManager instance = new ILiveLoginManager();

    private TILVBStatusListener statusListener;

    public interface TILVBStatusListener {
        void onForceOffline(int error, String message);
    }

    public static ILiveLoginManager getInstance() {
        return instance;
    }

    public void setUserStatusListener(TILVBStatusListener listener) {
        statusListener = listener;
    }

    public void iLiveLogin(String userId, String sig, final ILiveCallBack callBack) {
        TIMManager.getInstance().login(userId, sig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(MODULE, code, desc);
            }

            @Override
            public void onSuccess() {
                callBack.onSuccess(null);
            }
        });
    }

    public void iLiveLogout(final ILiveCallBack callBack) {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(MODULE, code, desc);
            }

            @Override
            public void onSuccess() {
                callBack.onSuccess(null);
            }
        });
    }

    /** The logged-in user's id, or null. */
    public String getMyUserId() {
        return TIMManager.getInstance().getLoginUser();
    }

    /**
     * Test hook: the server forces this device offline (8050/8051: the account logged in
     * elsewhere). Later, on the main thread, the user is logged out and the status listener told.
     */
    public void forceOffline(final int error, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TIMManager.getInstance().forceOffline(error, message);
                if (statusListener != null) statusListener.onForceOffline(error, message);
            }
        });
    }
}
