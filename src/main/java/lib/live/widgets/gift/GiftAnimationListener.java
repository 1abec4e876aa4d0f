package lib.live.widgets.gift;

import android.animation.Animator;

/**
 * Hears the end of a full-screen gift animation.
 */
public interface GiftAnimationListener {
    void onAnimationEnd(Animator animation);
}
