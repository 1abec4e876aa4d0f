package lib.live.module.start;

import android.app.Activity;

import com.banma.live.config.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import lib.live.AppTest;
import lib.live.model.AccountModel;
import lib.live.model.AppModel;
import lib.live.model.UserModel;
import lib.live.module.account.activities.LoginActivity;
import lib.live.module.start.activies.LauncherActivity;
import lib.live.module.vchat.VCMainActivityV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The start screen signs in again with the login saved before a restart. */
public class AutoLoginTest extends AppTest {

    /** Restarts the app (the models come back from their cache) and follows the start screen. */
    private String restart() throws Exception {
        // The app is reset first, then the guide is marked as shown, so the launcher goes straight
        // on to another activity.
        resetApp();
        AppConstants.setGuideShown(true);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        advance(800);
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        // The clock moves 800 ms, and the method returns the class name of the first activity the
        // launcher starts.
        return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aSavedPasswordLoginSignsInAgainAfterARestart() throws Exception {
        Map<String, Object> user = signIn();
        resetApp();
        // After resetApp, the member id and the platform info are back from the cache before any
        // screen runs.
        assertEquals(user.get("mid"), UserModel.getInstance().getMemberId());
        assertNotNull(AppModel.getInstance().getPlatInfo());
        assertEquals(VCMainActivityV2.class.getName(), restart());
        // The launcher led to the main screen with the account logged in.
        assertEquals(true, AccountModel.getInstance().isLogin());
    }

    @Test
    public void aPasswordChangedElsewhereLeadsToTheLoginPage() throws Exception {
        Map<String, Object> user = signIn();
        // The password is changed only on the server, so the saved login fails at the next start.
        user.put("password", "changed1");
        assertEquals(LoginActivity.class.getName(), restart());
        // The launcher ends on the login page with the server's wrong-credentials toast.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
