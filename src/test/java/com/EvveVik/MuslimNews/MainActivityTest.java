/*
 * Uses the main screen as a user would. The list first shows the 40 feeds; clicking one switches
 * the same ListView to that feed's articles, refresh downloads into it, long clicks mark an
 * article read or toggle a feed's auto update, and back returns to the feeds. A settings result
 * makes the screen reload with read articles hidden, while a click still passes the article's
 * position in the full feed to the viewer. Opening the screen clears the download notification,
 * and the Full screen preference sets the window's fullscreen flag.
 */
package com.EvveVik.MuslimNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ListView;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

	@Test
	public void feedsThenArticlesNewestFirstThenBack() throws Exception {
		MainActivity main = openMain();
		final ListView list = (ListView) main.findViewById(R.id.lvMain);
		assertEquals(40, list.getCount());
		// A feed row shows the feed name with its auto update state on a second line.
		assertEquals("Muslim Mirror: Indian Muslim\nAuto update on", rows(list).get(0));

		int[] feed = pointFirstFeedAt(writeRss("feed.xml", "A", "B", "C"));
		// Row 0 is the feed just repointed, and nothing has been downloaded for it yet, so its
		// list is empty.
		list.performItemClick(null, 0, 0);
		assertEquals("Muslim Mirror - Indian Muslim", main.getTitle());
		assertEquals(0, list.getCount());

		shadowOf(main).clickMenuItem(R.id.action_refresh);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Refresh downloads in the background, so the list is polled until all three rows
				// arrive.
				return list.getCount() == 3;
			}
		});
		assertEquals(Arrays.asList("A", "B", "C"), rows(list));
		assertEquals("3 articles added", ShadowToast.getTextOfLatestToast());

		Common.dbAdapter.ToggleImportant(feed[0], "g2");
		// A long click on an article row marks it read, so B at row 1 turns gray while unread A
		// stays black.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		assertTrue(Common.dbAdapter.IsRead(feed[0], "g1"));
		assertEquals(Color.GRAY, rowView(list, 1).getCurrentTextColor());
		assertEquals(Color.BLACK, rowView(list, 0).getCurrentTextColor());
		// An important article gets a star before its title.
		assertEquals("\u2605 C", rows(list).get(2));

		main.onBackPressed();
		assertEquals(40, list.getCount());
		assertEquals("Muslim News", main.getTitle());
		// On the feeds list a long click toggles auto update, turning feed 1 off.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertFalse(Common.dbAdapter.IsAutoUpdateEnabled(1));
		assertEquals("Muslim Mirror: Indian Muslim\nAuto update off", rows(list).get(0));
	}

	@Test
	public void hideReadFromSettingsKeepsTheViewerPosition() throws Exception {
		MainActivity main = openMain();
		ListView list = (ListView) main.findViewById(R.id.lvMain);
		int[] feed = pointFirstFeedAt(writeRss("feed.xml", "A", "B", "C"));
		DownloadFeedTask.DownloadFeed(feed[0], feed[1]);
		Common.dbAdapter.MarkRead(feed[0], "g1");
		list.performItemClick(null, 0, 0);
		assertEquals(3, list.getCount());

		shadowOf(main).clickMenuItem(R.id.action_settings);
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		Settings settings = Robolectric.buildActivity(Settings.class, request.intent).setup().get();
		ListView settingList = (ListView) ((android.view.ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
		// Row 1 of the settings list is Hide Read; clicking it flips the setting.
		settingList.performItemClick(null, 1, 0); // Hide Read
		settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Leaving settings with back sets result code 111, which the main screen acts on.
		assertEquals(111, shadowOf(settings).getResultCode());

		shadowOf(main).receiveResult(request.intent, shadowOf(settings).getResultCode(), null);
		// B was marked read, so it is hidden.
		assertEquals(Arrays.asList("A", "C"), rows(list));
		list.performItemClick(null, 1, 0);
		Intent viewer = shadowOf(main).getNextStartedActivity();
		assertEquals(ArticleViewerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(feed[0], viewer.getIntExtra("Channel", -1));
		assertEquals(feed[1], viewer.getIntExtra("FeedID", -1));
		// C sits at row 1 of the filtered list but at 2 among A, B and C, and the viewer gets 2.
		assertEquals(2, viewer.getIntExtra("ArticlePosition", -1));
	}

	@Test
	public void openingTheMainScreenClearsTheNotification() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posts a notification under the service's ID so that opening the main screen has one to
		// cancel.
		manager.notify(DownloaderService.NOTIFICATION_ID, new Notification.Builder(app).setSmallIcon(R.drawable.ic_launcher).build());
		openMain();
		assertNull(shadowOf(manager).getNotification(DownloaderService.NOTIFICATION_ID));
	}

	@Test
	public void fullScreenSettingHidesTheStatusBar() {
		assertEquals(0, openMain().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The preference is read as the string "true", not as a boolean.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("Full screen", "true").commit();
		assertTrue((openMain().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}
}
