/*
 * Checks first-run routing. When the guide has not been shown, the launcher opens the guide. The
 * guide's skip button then opens login and finishes the guide, and a second launch goes straight
 * to login. Both helpers take the next intent that an activity started. Each call therefore
 * consumes the intent it checks.
 */
package lib.live.module.start;

import android.app.Activity;
import android.content.Intent;

import com.banma.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import lib.live.AppTest;
import lib.live.module.account.activities.LoginActivity;
import lib.live.module.start.activies.GuideActivity;
import lib.live.module.start.activies.LauncherActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideTest extends AppTest {

    private static String started(Activity activity) throws Exception {
        final ShadowActivity shadow = shadowOf(activity);
        // peek only tests whether an intent is queued; getNext then removes it, so a later call
        // sees the start after this one.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    private static String launch() throws Exception {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        advance(800);
        return started(launcher);
    }

    @Test
    public void theFirstStartShowsTheGuideWhoseSkipOpensLoginAndLaterStartsDoNot() throws Exception {
        assertEquals(GuideActivity.class.getName(), launch());

        Activity guide = Robolectric.buildActivity(GuideActivity.class, new Intent()).setup().get();
        guide.findViewById(R.id.tv_guide_skip).performClick();
        assertEquals(LoginActivity.class.getName(), started(guide));
        assertTrue(guide.isFinishing());

        assertEquals(LoginActivity.class.getName(), launch());
    }
}
