/*
 * Calls SurvivalActivity's notification methods, then inspects and fires the alarms they schedule
 * through Robolectric's AlarmManager shadow and reads what reaches the NotificationManager.
 */
package com.qualatia.survival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class NotificationTest extends GameTestBase {
	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	private NotificationManager notifications() {
		return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void delayedNotificationFiresAndOpensTheGame() throws Exception {
		long before = System.currentTimeMillis();
		// A 60-second delay must trigger 60000 ms after the call, bounded by the clock readings
		// taken just before and after it.
		call("internalSetNotification", 7, 60L, "Come back", "Your base is under attack");
		long after = System.currentTimeMillis();
		ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertTrue(alarm.getTriggerAtMs() >= before + 60000 && alarm.getTriggerAtMs() <= after + 60000);
		alarms().fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		Notification notification = shadowOf(notifications()).getNotification(7);
		assertEquals("Come back", shadowOf(notification).getContentTitle());
		assertEquals("Your base is under attack", shadowOf(notification).getContentText());
		assertEquals(R.drawable.app_icon, notification.getSmallIcon().getResId());
		assertEquals(SurvivalActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void dailyIdsFireAtTwentyOClockAndSixRepeatsWeekly() throws Exception {
		long now = System.currentTimeMillis();
		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(now);
		next.set(Calendar.HOUR_OF_DAY, 20);
		next.set(Calendar.MINUTE, 0);
		next.set(Calendar.SECOND, 0);
		next.set(Calendar.MILLISECOND, 0);
		// Moves next to the first 20:00 strictly after now: at 21:30 it becomes 20:00 tomorrow, at
		// 19:00 it stays today.
		if (next.getTimeInMillis() <= now)
			next.add(Calendar.DAY_OF_MONTH, 1);
		// Hour offsets from that first 20:00 for ids 1 to 6, that is days 0, 1, 2, 3, 6 and 13.
		long[] hours = { 0, 24, 48, 72, 144, 312 };
		for (int id = 1; id <= 6; id++)
			call("internalSetNotification", id, 0L, "Daily reward", "Your reward is waiting");
		// Id 9 with zero delay must schedule nothing, which the count of six checks.
		call("internalSetNotification", 9, 0L, "Daily reward", "Your reward is waiting");
		List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
		assertEquals(6, scheduled.size());
		for (int i = 0; i < 6; i++) {
			// Trigger minus expected time must be 0 to 1999 ms. For example, id 5 is expected at
			// next plus 144 h, that is 518,400,000 ms.
			long late = scheduled.get(i).getTriggerAtMs() - next.getTimeInMillis() - hours[i] * 3600 * 1000;
			assertTrue(late >= 0 && late < 2000);
			// Only id 6 repeats, every 7 days or 604,800,000 ms. The others are one-shot with
			// interval 0.
			assertEquals(i == 5 ? 7 * 24 * 3600 * 1000L : 0L, scheduled.get(i).getIntervalMs());
		}
	}

	@Test
	public void cancelLeavesNoAlarmToFire() throws Exception {
		call("internalSetNotification", 7, 60L, "Come back", "Your base is under attack");
		call("internalCancelNotification", 7);
		// Fires whatever is still scheduled, so an alarm that cancel left behind would post a
		// notification and fail the check.
		for (ScheduledAlarm alarm : alarms().getScheduledAlarms())
			alarms().fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
	}
}
