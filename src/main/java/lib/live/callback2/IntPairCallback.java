package lib.live.callback2;

/**
 * Both methods pass two ints; the first is named type in one and tag in the other.
 */
public interface IntPairCallback {

    void onTotalsLoaded(int type, int total);

    void onTotalsChanged(int tag, int total);
}
