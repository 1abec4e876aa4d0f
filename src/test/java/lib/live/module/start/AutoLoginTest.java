package lib.live.module.start;

import android.app.Activity;

import com.banma.live.config.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

import lib.live.AppTest;
import lib.live.model.AccountModel;
import lib.live.module.start.activies.LauncherActivity;
import lib.live.module.vchat.VCMainActivityV2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AutoLoginTest extends AppTest {

    @Test
    public void aSavedPasswordLoginSignsInAgainAfterARestart() throws Exception {
        signIn();
        resetApp(); // a new process: the models come back from the cache
        AppConstants.setGuideShown(true);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        advance(800);
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals(VCMainActivityV2.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, AccountModel.getInstance().isLogin());
    }
}
