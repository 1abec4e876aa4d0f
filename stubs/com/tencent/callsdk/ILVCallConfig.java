package com.tencent.callsdk;

/**
 * Stand-in for the Tencent CallSDK's configuration (SDK not served): auto-busy (a new incoming
 * call during a call is refused as busy) and the ringing time-out in seconds.
 */
public class ILVCallConfig {

    private boolean autoBusy;
    private long timeOut = 30;

    public ILVCallConfig setAutoBusy(boolean autoBusy) {
        this.autoBusy = autoBusy;
        return this;
    }

    public boolean isAutoBusy() {
        return autoBusy;
    }

    public ILVCallConfig setTimeOut(long seconds) {
        this.timeOut = seconds;
        return this;
    }

    public long getTimeOut() {
        return timeOut;
    }
}
