/*
 * Posts a system notification from a PushEntity carried in the intent extra "extra_push_info".
 * Tapping the notification sends a broadcast to NotificationReceiver.
 */
package lib.live.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.banma.live.R;

import lib.live.model.entity.PushEntity;

public class ShowNoticationReceiver extends BroadcastReceiver {
    /**
     * Process-wide counter that is pre-incremented, so ids run 1, 2, 3 and each push gets its own
     * notification instead of replacing the previous one until the process restarts.
     */
    private static int notificationId = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        PushEntity pushEntity = (PushEntity) intent.getExtras().getSerializable("extra_push_info");

        Intent broadIntent = new Intent(context, NotificationReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent. That works because this intent carries no per-push extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, broadIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle(pushEntity.getTitle())
                .setContentText(pushEntity.getBody())
                .setSmallIcon(R.mipmap.app_logo).setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true).setContentIntent(pendingIntent);
        Log.i("repeat", "showNotification");
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(++notificationId, mBuilder.build());
    }
}
