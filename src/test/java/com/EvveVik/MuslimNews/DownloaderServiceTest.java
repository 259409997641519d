/*
 * Drives the download service end to end under Robolectric: one test seeds feeds and old articles,
 * starts the service and checks the notification and database it leaves; one fakes an already
 * running service to see a second start refused; one arms the repeating alarm and fires each
 * broadcast that should start the service. Every test works on the shared app, database and
 * system-service shadows set up by the base class, so each test first opens the main screen or
 * reads the alarm state before it acts.
 */
package com.EvveVik.MuslimNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DownloaderServiceTest extends AppTestBase {

	@Test
	public void updateAllDownloadsDueFeedsNotifiesAndDeletesOldNews() throws Exception {
		MainActivity main = openMain();
		// With every feed above ID 2 switched off, only feeds 1 and 2 can be picked as due, which
		// keeps the channel count in the notification text at one.
		Common.dbAdapter.execSQL("UPDATE Feeds SET AutoUpdate = 'N' WHERE ID > 2");
		int[] feed = pointFirstFeedAt(writeRss("feed.xml", "A", "B", "C"));
		// Lastupdated is stored in whole minutes, so now / 60000 - 1 means one minute ago.
		long now = System.currentTimeMillis();
		// Feed 2 was updated a minute ago, so it is not due
		exec("UPDATE Feeds SET Link = ?, Lastupdated = ? WHERE ID = 2", writeRss("feed2.xml", "X"), now / 60000 - 1);
		// Three days in milliseconds, older than the two-day Delete After default that the
		// settings screen shows.
		long old = now - 3L * 24 * 60 * 60 * 1000;
		String insert = "INSERT INTO Articles VALUES (?, ?, ?, ?, ?, '', '', '', '', 'Y', ?)";
		// The two seeded rows differ only in the last column; only the 'N' row is expected to be
		// purged.
		exec(insert, feed[0], "old", "Old", old, old / 60000, "N");
		exec(insert, feed[0], "kept", "Kept", old, old / 60000, "Y");

		assertTrue(DownloaderService.StartService(main));
		Intent start = shadowOf(app).getNextStartedService();
		// The service does its work off the test thread, so the assertions must wait for its
		// results rather than run straight after startCommand.
		Robolectric.buildService(DownloaderService.class, start).create().startCommand(0, 1);
		final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The condition needs both the notification and the purge, because they may finish at
		// different times and the assertions below read both.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(manager).getNotification(DownloaderService.NOTIFICATION_ID) != null
						&& one("SELECT count(*) FROM Articles WHERE GUID = 'old'").equals("0");
			}
		});
		Notification notification = shadowOf(manager).getNotification(DownloaderService.NOTIFICATION_ID);
		assertEquals("Muslim News", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// Three items from feed 1 and none from feed 2, which was not due.
		assertEquals("3 new news from 1 channels", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(new ComponentName(app, MainActivity.class), shadowOf(notification.contentIntent).getSavedIntent().getComponent());
		assertEquals("1", one("SELECT count(*) FROM Articles WHERE GUID = 'kept'"));
		assertEquals("3", one("SELECT count(*) FROM Rel_ArticleFeed WHERE FeedID = 1"));
		assertEquals("0", one("SELECT count(*) FROM Rel_ArticleFeed WHERE FeedID = 2"));
	}

	@Test
	public void secondStartWhileOneRunsSaysSo() {
		MainActivity main = openMain();
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, DownloaderService.class);
		// Listing a running DownloaderService is what StartService checks to refuse a second
		// start.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(running));
		assertFalse(DownloaderService.StartService(main));
		// A refused start must not queue any service intent.
		assertNull(shadowOf(app).getNextStartedService());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("already in progress"));
	}

	@Test
	public void alarmIsArmedOnceAndTheBroadcastsStartTheirWork() throws Exception {
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertFalse(DownloaderService.WotchDogAlarmIsSet(app));
		DownloaderService.StartWotchDogAlarm(app, false);
		assertTrue(DownloaderService.WotchDogAlarmIsSet(app));
		// 15 minutes is 900000 ms.
		assertEquals(15 * 60 * 1000, shadowOf(alarms).peekNextScheduledAlarm().interval);
		DownloaderService.StartWotchDogAlarm(app, false);
		// Calling again while the alarm is set adds no second alarm, and only one toast was shown
		// for the two calls.
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		assertEquals(1, ShadowToast.shownToastCount());

		// Boot forces the alarm back on
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertEquals(2, ShadowToast.shownToastCount());

		// Firing the alarm's PendingIntent stands for the alarm going off; it should start the
		// service.
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		idle();
		assertEquals(DownloaderService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// A connectivity change broadcast must start the service too.
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		idle();
		assertEquals(DownloaderService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
