package com.tencent.av.sdk;

/**
 * Stand-in for the Tencent AV SDK's video control (SDK not served). There is no camera device in
 * this process: getCamera and getCameraHandler give null; the beauty level is only kept.
 */
public class AVVideoCtrl {

    private float beautyParam;

    public void inputBeautyParam(float param) {
        beautyParam = param;
    }

    public float getBeautyParam() {
        return beautyParam;
    }

    /** The android.hardware.Camera in use: none. */
    public Object getCamera() {
        return null;
    }

    /** The Handler of the camera thread: none. */
    public Object getCameraHandler() {
        return null;
    }
}
