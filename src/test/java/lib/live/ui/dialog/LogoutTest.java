/*
 * Each test signs in, ends the session one way and expects LoginActivity to be started: through
 * the settings page's exit row, with the dialog cancelled before the server answers, after the IM
 * client reports a kick-off, or after a forced offline. next() waits for an activity started from
 * the given one and returns its class name, taking it off the queue.
 */
package lib.live.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.banma.live.R;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import lib.live.AppTest;
import lib.live.model.AccountModel;
import lib.live.model.UserModel;
import lib.live.module.account.activities.LoginActivity;
import lib.live.module.general.CommonActivity;
import lib.live.page.PageType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Logging out from the settings page, and the forced log-outs of the IM and call SDKs. */
public class LogoutTest extends AppTest {

    private Activity settings;

    private void openSettings() {
        // Settings open as a CommonActivity page chosen by PageType.SETTING.
        settings = Robolectric.buildActivity(CommonActivity.class,
                CommonActivity.newIntent(RuntimeEnvironment.getApplication(), PageType.SETTING)).setup().get();
    }

    private static String next(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theExitRowLogsOutAndOpensTheLoginPage() throws Exception {
        signIn();
        // Kept from before the logout so the store can be asked afterwards whether this session
        // still has a user.
        String session = AccountModel.getInstance().getSessionId();
        openSettings();
        settings.findViewById(R.id.rl_set_exit).performClick();
        // Idling shows the exit dialog, so its logout row can be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_login_out).performClick();
        assertEquals(LoginActivity.class.getName(), next(settings));
        assertNull(backend.store.userOfSession(session));
        // The member id is waited for rather than asserted, as it may still be set when the login
        // page has opened.
        waitFor(() -> UserModel.getInstance().getMemberId() == null);
    }

    @Test
    public void theLoginPageOpensEvenIfTheDialogWasClosedBeforeTheAnswer() throws Exception {
        signIn();
        openSettings();
        settings.findViewById(R.id.rl_set_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        synchronized (backend.store) { // the server answers once the dialog is gone
            dialog.findViewById(R.id.rl_login_out).performClick();
            dialog.cancel(); // a tap outside it
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(LoginActivity.class.getName(), next(settings));
    }

    @Test
    public void beingKickedOffTheImOpensTheLoginPage() throws Exception {
        signIn();
        RongIMClient.getInstance().reportConnectionStatus(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        // Looked for on the application's queue rather than an activity's, since no screen is
        // open.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> app.peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aForcedOfflineAsksThenOpensTheLoginPage() throws Exception {
        signIn();
        openSettings();
        // The forced offline arrives while settings are open; the login page is expected only
        // after the ConfirmDialog that follows is confirmed.
        ILiveLoginManager.getInstance().forceOffline(8050, "kicked");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm_ok).performClick();
        assertEquals(LoginActivity.class.getName(), next(settings));
        // After the click the dialog is closed and the account no longer counts as logged in.
        assertEquals(false, dialog.isShowing());
        assertEquals(false, AccountModel.getInstance().isLogin());
    }
}
