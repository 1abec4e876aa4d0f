/*
 * Runs when a push notification is tapped and brings the app to the front by starting its launch
 * activity, but only while the app is in the background.
 */
package lib.live.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.md.core.utils.app.AppHelper;

/** 点击通知 */
public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String packageName = AppHelper.getInstance(context).getPackageName();
		// 程序在后台时，把它带到前台
		if (AppHelper.isInBackground(context)) {
			Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			// A receiver context has no activity task, so the launch intent needs NEW_TASK.
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(launchIntent);
		}
	}
}
