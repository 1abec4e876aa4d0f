/*
 * One-method callback that delivers a single untyped result object to the caller.
 */
package lib.live.callback;

public interface ResultCallback {
    void onResult(Object obj);
}
