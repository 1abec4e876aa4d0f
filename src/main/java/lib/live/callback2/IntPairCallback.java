package lib.live.callback2;

/**
 * Both methods pass the row position and the result, 0 on success.
 */
public interface IntPairCallback {

    void onFollowResult(int position, int result);

    void onUnfollowResult(int position, int result);
}
