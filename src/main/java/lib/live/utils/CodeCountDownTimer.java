/*
 * Wraps an Android CountDownTimer and forwards its ticks and finish to the abstract methods. The
 * running flag tracks whether a countdown is under way.
 */
package lib.live.utils;

import android.os.CountDownTimer;

/**
 * The SMS code countdown: like CountDownTimer, and it tells whether it is running.
 */
public abstract class CodeCountDownTimer {

    private final CountDownTimer timer;
    private boolean running;

    public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CodeCountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Cleared before the subclass callback runs, so isRunning already returns false
                // inside onFinish.
                running = false;
                CodeCountDownTimer.this.onFinish();
            }
        };
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized void start() {
        // Set before the timer starts, so the flag is already true at the first tick.
        running = true;
        timer.start();
    }

    /** Stops the countdown; onFinish is not called. */
    public synchronized void cancel() {
        running = false;
        timer.cancel();
    }

    public boolean isRunning() {
        return running;
    }
}
