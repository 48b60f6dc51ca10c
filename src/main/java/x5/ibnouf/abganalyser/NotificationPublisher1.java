/*
 * Receives a reminder alarm's broadcast and posts the Notification parcelled in its extras;
 * NotificationPublisher2 and 3 inherit this so each reminder has its own receiver.
 */
package x5.ibnouf.abganalyser;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Posts the notification that MainActivity put in the alarm's intent, under the id beside it.
 */
public class NotificationPublisher1 extends BroadcastReceiver {

	public static final String NOTIFICATION_ID = "notification-id";
	public static final String NOTIFICATION = "notification";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = intent.getParcelableExtra(NOTIFICATION);
		// A missing id extra falls back to 0, and posting under an id already shown replaces that
		// notification instead of adding one.
		notificationManager.notify(intent.getIntExtra(NOTIFICATION_ID, 0), notification);
	}
}
