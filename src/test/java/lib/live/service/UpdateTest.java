/*
 * Checks the in-app update flow end to end: the main screen's update dialog, the DownloadService
 * that fetches the APK named by APK, and the About page's own check. A download ends either in an
 * ACTION_VIEW installer intent, which installer() picks out of the started activities, or, on
 * failure, in its notification going away with no file left. setUp prepares storage, the
 * notification shadow and real service binding before each test, and tearDown turns the binding
 * switch off again.
 */
package lib.live.service;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.banma.live.R;
import com.banma.live.config.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.live.AppTest;
import lib.live.model.AppModel;
import lib.live.module.UIHelper;
import lib.live.module.setting.activies.SettingActivity;
import lib.live.module.vchat.VCMainActivityV2;
import lib.live.utils.common.ClickFilter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTest {

    /**
     * Path of the release file relative to backend.url(); the same key reads the served bytes from
     * backend.store, so the first test can compare them with the file written to DOWNLOAD_DIR.
     */
    private static final String APK = "download/banma_1.1.0.apk";

    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own external storage while DOWNLOAD_DIR was fixed in the first one;
        // on a device it is one folder, so point it back there (and drop the provider's cached roots).
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConstants.DOWNLOAD_DIR).getParentFile().getParentFile().toPath());
        setStatic(FileProvider.class, "sCache", new HashMap<>());
        app = RuntimeEnvironment.getApplication();
        // Shadow of the system notification manager; the tests look only at id 0, where the
        // download's notification is expected.
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // bindService creates the service and hands its binder over, as the system does
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void tearDown() {
        // System properties last for the whole JVM, so the switch set in setUp is cleared here;
        // otherwise later tests would also get real services from bindService.
        System.clearProperty("robolectric.bindRealServices");
    }

    private static void openMainScreen() {
        // setup() takes the activity through create, start, resume and visible; advance(2000) then
        // lets time pass before a test looks for the dialog.
        Robolectric.buildActivity(VCMainActivityV2.class).setup();
        advance(2000);
    }

    /** The installer intent, once the downloaded file was handed over; null if none was started. */
    private Intent installer() {
        // getNextStartedActivity removes each intent it returns, so intents queued before the
        // installer are dropped and a second call won't see the same one; the loop returns null
        // once the queue is empty.
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void theMainScreenOffersTheNewerVersionWhoseDownloadIsInstalled() throws Exception {
        signIn();
        openMainScreen();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题，提升视频通话稳定性",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The positive button starts the download; the one-element array carries the installer
        // intent out of the lambda, whose captured locals must be effectively final.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = installer()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(AppConstants.DOWNLOAD_DIR + "/banma_1.1.0.apk");
        // Equal bytes prove the whole served file reached DOWNLOAD_DIR before the installer was
        // started; the null at id 0 shows the notification was removed once done.
        assertArrayEquals(backend.store.file(APK), Files.readAllBytes(apk.toPath()));
        assertNull(notifications.getNotification(0));
    }

    @Test
    public void theDownloadReportsItsProgressToTheListenerAndTheNotification() throws Exception {
        Intent intent = new Intent(app, DownloadService.class)
                .putExtra("download_url", backend.url() + APK).putExtra("title", "斑马直播");
        // The service is built and bound by hand instead of through bindService, so the progress
        // listener can be set before the download starts.
        DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().get();
        DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service.onBind(intent);
        // A copy-on-write list lets the listener add values while the test reads them, even from
        // another thread.
        final List<Object> progress = new CopyOnWriteArrayList<>();
        binder.setProgressListener(progress::add);
        binder.startDownload();
        // Read once, just after startDownload; its contentView is inflated at the end to see the
        // text the download left in it.
        Notification shown = notifications.getNotification(0);
        waitFor(() -> installer() != null);

        int last = (Integer) progress.get(progress.size() - 1);
        assertTrue(last >= 90);
        // RemoteViews.apply inflates the notification layout into a throwaway parent; with a last
        // progress of 95 the expected label is 正在下载斑马直播(95%), the title from the intent plus the
        // last value the listener got.
        TextView state = shown.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.tv_download_state);
        assertEquals("正在下载斑马直播(" + last + "%)", state.getText().toString());
    }

    @Test
    public void aFailedDownloadDropsItsNotificationAndInstallsNothing() throws Exception {
        // banma_0.9.apk is a file name the download is expected to fail on; the service is started
        // through UIHelper as the app starts it.
        UIHelper.openDownLoadService(app, backend.url() + "download/banma_0.9.apk", "斑马直播");
        // one task at a time: the failure that drops the notification is queued after the task
        // that shows it, and a whole idle could run both before a check
        for (int i = 0; i < 100 && notifications.getNotification(0) == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertNotNull(notifications.getNotification(0));
        waitFor(() -> notifications.getNotification(0) == null);
        // installer() also drains the queue; null means no ACTION_VIEW intent was started at all.
        assertNull(installer());
        assertFalse(new File(AppConstants.DOWNLOAD_DIR + "/banma_0.9.apk").exists());
    }

    @Test
    public void withoutANewerVersionTheMainScreenStaysSilentAndAboutSaysItIsTheNewest() throws Exception {
        signIn();
        // Raising the installed versionCode to 2 keeps the offered release from counting as newer,
        // so the main screen must load the update info yet show neither dialog nor toast.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        openMainScreen();
        waitFor(() -> AppModel.getInstance().getUpdate() != null);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertNull(ShadowToast.getTextOfLatestToast());
        // lastAllowedTime is static and keeps its value across tests; resetting it to 0 keeps an
        // earlier click from filtering out the clicks below.
        setStatic(ClickFilter.class, "lastAllowedTime", 0L);
        Activity settings = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        settings.findViewById(R.id.rl_set_about).performClick();
        // advance(0) runs what the About click posted, so update_layout is there to be clicked.
        advance(0);
        settings.findViewById(R.id.update_layout).performClick();
        waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
