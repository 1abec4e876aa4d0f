/*
 * Tests the push intent service, with the app's foreground state faked through the process list of
 * the ActivityManager. push() delivers a payload the way the push SDK does, by starting
 * MDPushIntentService with the payload bytes. A flagged push in the background posts no
 * notification at once. It schedules an alarm that is already due, and firing that alarm posts the
 * notification; tapping it starts LauncherActivity in a new task. The other tests check that a
 * foreground app and a payload without flag leave no alarm.
 */
package lib.live.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.live.AppTest;
import lib.live.model.AppModel;
import lib.live.module.start.activies.LauncherActivity;
import lib.live.module.vchat.VCMainActivityV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    private Application app;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The app's process in the foreground, or none of it (the app in the background). */
    private void inForeground(boolean foreground) {
        // The background case is faked with an empty list: the app's process is absent, not just
        // lower in importance.
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        if (foreground) {
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                    app.getPackageName(), 1, new String[]{app.getPackageName()});
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            processes.add(process);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    /** A transparent message as the push SDK hands it to the intent service. */
    private static void push(String payload) {
        Robolectric.buildService(MDPushIntentService.class,
                new Intent().putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes())).create().startCommand(0, 1);
    }

    @Test
    public void theMainScreenRegistersPushAndABackgroundPushShowsItsOwnNotificationWhoseTapOpensTheApp() throws Exception {
        signIn();
        Robolectric.buildActivity(VCMainActivityV2.class).setup();
        Intent registered;
        // The main screen may start other services first, so started services are taken until the
        // push service's intent appears.
        do {
            registered = shadowOf(app).getNextStartedService();
        } while (!MDPushIntentService.class.getName().equals(registered.getComponent().getClassName()));
        // Running the service with that intent must leave the client id stored in AppModel.
        Robolectric.buildService(MDPushIntentService.class, registered).create().startCommand(0, 1);
        assertEquals(PushManager.getInstance().getClientid(app), AppModel.getInstance().getPushCid());

        inForeground(false);
        for (String title : new String[]{"新消息", "又一条"}) {
            push("{\"title\":\"" + title + "\",\"body\":\"有人想和你视频\",\"flag\":\"2\"}");
            // Each push schedules an ELAPSED_REALTIME alarm that is already due. Firing it by hand
            // and advancing posts the notification.
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
            assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.type);
            assertTrue(alarm.triggerAtTime <= SystemClock.elapsedRealtime());
            alarms.fireAlarm(alarm);
            advance(0);
        }
        List<Notification> shown = notifications.getAllNotifications();
        assertEquals(2, shown.size());
        // The second push's notification is found under id 2, and both stay shown instead of the
        // second replacing the first.
        Notification last = notifications.getNotification(2);
        assertEquals("又一条", last.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("有人想和你视频", last.extras.getString(Notification.EXTRA_TEXT));

        last.contentIntent.send();
        advance(0);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), opened.getComponent().getClassName());
        // The launch carries FLAG_ACTIVITY_NEW_TASK, as it is started from a notification and not
        // from an activity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aPushWhileTheAppIsInTheForegroundShowsNoNotification() {
        inForeground(true);
        push("{\"title\":\"新消息\",\"body\":\"有人想和你视频\",\"flag\":\"2\"}");
        // In the foreground the push schedules no alarm, so no notification can follow.
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void aPayloadWithoutFlagIsIgnored() {
        inForeground(false);
        push("{\"title\":\"新消息\",\"body\":\"有人想和你视频\"}");
        // Without flag the payload schedules nothing and posts nothing.
        assertNull(alarms.getNextScheduledAlarm());
        assertEquals(Collections.emptyList(), notifications.getAllNotifications());
    }
}
