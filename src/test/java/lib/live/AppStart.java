/*
 * Drives the app from its launcher activity through the activities each screen starts, for up to
 * five hops, then prints the final screen's visible texts. Each hop advances the main looper by a
 * second, taps a view whose text is "跳过" if one is on screen, and waits for a started activity.
 * When none comes, the AssertionError from waitFor ends the loop. find and print both walk the
 * view tree depth first.
 */
package lib.live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import lib.live.module.start.activies.LauncherActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the app's start against the backend stand-in, following the
 * activities it opens (skipping the first run's guide), then printing what the screen shows.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The cap of five hops stops the loop even when screens keep starting new activities.
        for (int step = 0; step < 5; step++) {
            final ShadowActivity shadow = shadowOf(activity);
            // Advancing 1000 ms lets delayed posts on the main looper run before the test looks
            // for a skip view or a started activity.
            advance(1000);
            View skip = find(activity.getWindow().getDecorView(), "跳过");
            if (skip != null) {
                System.out.println("Screen: " + activity.getClass().getSimpleName() + ", tapping 跳过");
                skip.performClick();
            }
            try {
                // peekNextStartedActivity leaves the Intent queued, so getNextStartedActivity
                // below reads that same Intent.
                waitFor(() -> shadow.peekNextStartedActivity() != null);
            } catch (AssertionError settled) {
                break;
            }
            Intent next = shadow.getNextStartedActivity();
            // The next activity is built from the Intent's class name and handed the Intent
            // itself, so it sees the extras the previous screen set.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        advance(1000);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static View find(View view, String text) {
        // contentEquals compares the characters whatever CharSequence type getText returns, a
        // Spanned included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(View view) {
        // Returning before the walk also skips every child of a hidden group, even a child that is
        // itself visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
