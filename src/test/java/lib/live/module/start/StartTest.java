/*
 * Checks that the launcher fetches the app configuration and routes to login once the guide is
 * marked as shown. It covers both a backend that answers and one that is stopped. launch sets the
 * guide flag before building the launcher and advances 800 before the caller reads the started
 * intent. startedActivity waits for that intent and returns its class name.
 */
package lib.live.module.start;

import android.content.Intent;

import com.banma.live.config.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import lib.live.AppTest;
import lib.live.model.AppModel;
import lib.live.module.account.activities.LoginActivity;
import lib.live.module.start.activies.LauncherActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    private ShadowActivity launch() {
        // Set before the launcher is built so routing skips the guide; GuideTest shows the guide
        // is the target without it.
        AppConstants.setGuideShown(true);
        ShadowActivity launcher = shadowOf(Robolectric.buildActivity(LauncherActivity.class).setup().get());
        advance(800);
        return launcher;
    }

    private static String startedActivity(final ShadowActivity launcher) throws Exception {
        waitFor(() -> launcher.peekNextStartedActivity() != null);
        Intent next = launcher.getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void fetchesTheConfigThenRoutesToLogin() throws Exception {
        ShadowActivity launcher = launch();
        assertEquals(LoginActivity.class.getName(), startedActivity(launcher));
        // The platform name can only come from the configuration the backend served, so this shows
        // the fetch completed.
        assertEquals("斑马直播", AppModel.getInstance().getPlatInfo().getFlatName());
        // A successful fetch shows no toast, unlike the failing case below.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedConfigRequestStillRoutesToLoginWithTheErrorToasted() throws Exception {
        // The finally restarts the backend even when an assertion throws, so it is not left
        // stopped.
        stopBackend();
        try {
            ShadowActivity launcher = launch();
            assertEquals(LoginActivity.class.getName(), startedActivity(launcher));
            assertNotNull(ShadowToast.getTextOfLatestToast());
        } finally {
            restartBackend();
        }
    }
}
