/*
 * Builds and posts a notification from the extras of the broadcast it receives: the id, title,
 * message and the class name of the activity that a tap opens.
 */
package com.qualatia.survival;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the notification that SetNotification scheduled; a tap opens the activity named in
 * "unityClass".
 */
public class MyReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// The id defaults to 0 and serves as both the PendingIntent request code and the
		// notification id, so a second broadcast with the same id replaces the earlier
		// notification and its tap intent.
		int id = intent.getIntExtra("id", 0);
		Intent open = new Intent().setClassName(context, intent.getStringExtra("unityClass"));
		PendingIntent contentIntent = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(intent.getStringExtra("title"))
				.setContentText(intent.getStringExtra("message"))
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(id, notification);
	}
}
