package lib.live.utils.common;

import android.os.SystemClock;

/**
 * Throttles repeated actions: an action is allowed when the last allowed one lies at least the
 * given time back.
 */
public class ClickFilter {

    private static long lastAllowedTime;

    /** True (and the time is noted) when intervalMillis have passed since the last allowed call. */
    public static synchronized boolean isAllowed(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastAllowedTime != 0 && now - lastAllowedTime < intervalMillis) {
            return false;
        }
        lastAllowedTime = now;
        return true;
    }
}
