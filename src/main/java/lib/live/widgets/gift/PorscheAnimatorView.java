/*
 * Shows a gift animation as a frame holding a vertical block of a caption over a car image,
 * centred and hidden until it plays. play posts startAnimation to the main thread. startAnimation
 * computes the off-screen start from the screen width and the block's measured width, then runs a
 * sequence that drives the block in from the right, holds it and drives it out to the left. When
 * the sequence ends, the end is passed on to the listener if one is set.
 */
package lib.live.widgets.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banma.live.R;

/**
 * The full-screen Porsche gift: the car drives in from the right to the middle of the screen with
 * the sender's name, stops a moment and drives out to the left. play() starts it; the listener
 * hears the end (the caller then removes the view).
 */
public class PorscheAnimatorView extends FrameLayout {

    /**
     * The screen size comes from the caller, not from measuring; both the horizontal travel and
     * the upward lift are computed from it.
     */
    private final int screenWidth;
    private final int screenHeight;
    private final LinearLayout carLayout;
    private GiftAnimationListener animationListener;

    public PorscheAnimatorView(Context context, int screenWidth, int screenHeight, String senderName) {
        super(context);
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        float density = getResources().getDisplayMetrics().density;

        carLayout = new LinearLayout(context);
        carLayout.setOrientation(LinearLayout.VERTICAL);
        carLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView nameView = new TextView(context);
        nameView.setTextColor(Color.YELLOW);
        nameView.setTextSize(16);
        // A null sender name becomes empty, so the caption starts with a space instead of the text
        // "null".
        nameView.setText((senderName == null ? "" : senderName) + " 送出了保时捷");
        carLayout.addView(nameView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView carView = new ImageView(context);
        carView.setImageResource(R.drawable.gift_porsche);
        carView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        carLayout.addView(carView, new LinearLayout.LayoutParams(
                (int) (240 * density), (int) (120 * density)));

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(carLayout, params);
        // INVISIBLE rather than GONE keeps the block laid out and measured, so startAnimation can
        // read its width before making it visible.
        carLayout.setVisibility(INVISIBLE);
    }

    public void setAnimationListener(GiftAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void play() {
        // Posting defers the start to a later main-thread turn instead of running inside the
        // caller; startAnimation needs carLayout's width, which stays 0 until the block has been
        // laid out.
        post(new Runnable() {
            @Override
            public void run() {
                startAnimation();
            }
        });
    }

    private void startAnimation() {
        // Starts just off the right edge, rests in the middle (translation 0), leaves past the left.
        float offScreen = screenWidth / 2f + carLayout.getWidth() / 2f;
        // With a 1080 px screen and a 600 px wide block, offScreen is 540 + 300 = 840, so the
        // block's left edge starts at 240 + 840 = 1080, right at the screen's edge.
        carLayout.setTranslationX(offScreen);
        // Lifts the block an eighth of the screen height above the centre, for example 240 px on a
        // 1920 px tall screen.
        carLayout.setTranslationY(-screenHeight / 8f);
        carLayout.setVisibility(VISIBLE);

        ObjectAnimator driveIn = ObjectAnimator.ofFloat(carLayout, "translationX", offScreen, 0);
        driveIn.setDuration(1500);
        // Decelerating on the way in and accelerating on the way out makes the car brake to its
        // stop and then speed off from it.
        driveIn.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator driveOut = ObjectAnimator.ofFloat(carLayout, "translationX", 0, -offScreen);
        driveOut.setDuration(1500);
        // Within playSequentially this delay counts from the end of driveIn, so the car rests in
        // the middle for 1.5 s and the whole run takes 4.5 s.
        driveOut.setStartDelay(1500);
        driveOut.setInterpolator(new AccelerateInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(driveIn, driveOut);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is optional; with none set, the animation still ends and the view
                // stays where it is.
                if (animationListener != null) {
                    animationListener.onAnimationEnd(animation);
                }
            }
        });
        set.start();
    }
}
