package lib.live.suixinbo.utils;

/**
 * Error log of the call screens; writes through Logger.
 */
public class LogHelper {

    public static void error(String tag, String msg) {
        Logger.error(tag, msg);
    }
}
