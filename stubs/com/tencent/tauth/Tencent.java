package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.share.QQShare;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tencent QQ SDK's entry point (a share/sign-in service, not served). No QQ
 * client runs in this process: shareToQQ reports its result straight to the listener, later on the
 * main thread (an error without an app id or a target url, else complete with {"ret":0}).
 * onActivityResultData hands a QQ share result (request 10103) to the listener.
 */
public class Tencent {

    public static final int REQUEST_QQ_SHARE = 10103;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, final Bundle params, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appId == null || appId.length() == 0) {
                    listener.onError(new UiError(-1, "no app id", null));
                } else if (params == null || params.getString(QQShare.SHARE_TO_QQ_TARGET_URL) == null) {
                    listener.onError(new UiError(-1, "no target url", null));
                } else {
                    JSONObject response = new JSONObject();
                    try {
                        response.put("ret", 0);
                    } catch (JSONException ignored) {
                    }
                    listener.onComplete(response);
                }
            }
        });
    }

    /** True if the result was a QQ share result, which then reaches the listener. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE || listener == null) return false;
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return true;
        }
        JSONObject response = new JSONObject();
        Bundle extras = data == null ? null : data.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                try {
                    response.put(key, String.valueOf(extras.get(key)));
                } catch (JSONException ignored) {
                }
            }
        }
        listener.onComplete(response);
        return true;
    }
}
