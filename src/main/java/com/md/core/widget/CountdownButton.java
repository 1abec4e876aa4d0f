package com.md.core.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A "get code" button: start() disables it and shows the seconds left ("59秒"); after 60 s it
 * shows its own text again and is enabled.
 */
public class CountdownButton extends Button {

    private static final long COUNT_MILLIS = 60 * 1000;

    private CountDownTimer timer;
    private boolean counting;
    private CharSequence normalText;

    public CountdownButton(Context context) {
        super(context);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isCounting() {
        return counting;
    }

    /** Starts the countdown; a running one is not restarted. */
    public void start() {
        if (counting) {
            return;
        }
        counting = true;
        normalText = getText();
        setEnabled(false);
        timer = new CountDownTimer(COUNT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                stop();
            }
        };
        timer.start();
    }

    /** Ends a running countdown at once. */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (counting) {
            counting = false;
            setText(normalText);
            setEnabled(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
