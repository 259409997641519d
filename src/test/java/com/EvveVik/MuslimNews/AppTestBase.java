package com.EvveVik.MuslimNews;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.EvveVik.Common.DataBaseAdapter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test starts as a new install: the app's statics are reset, since the test JVM keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected Application app;

	@Before
	public void newInstall() throws Exception {
		app = RuntimeEnvironment.getApplication();
		for (String name : new String[] { "mMainDataDBConnection", "mUserDataDBConnection", "mTempDataDBConnection" }) {
			Field field = DBAdapter.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		Settings.IsInitialized = false;
		Settings.SettingMap.clear();
		Common.dbAdapter = null;
		DownloadFeedTask.onCompleteListener = null;
	}

	/** Starts the main screen as the splash screen does. */
	protected MainActivity openMain() {
		return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
	}

	/** An RSS file with one item per title; the first is the newest. */
	protected String writeRss(String name, String... titles) throws IOException {
		File file = new File(app.getFilesDir(), name);
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><rss version=\"2.0\""
				+ " xmlns:content=\"http://purl.org/rss/1.0/modules/content/\" xmlns:media=\"http://search.yahoo.com/mrss/\">"
				+ "<channel><title>Test</title><link>http://feed.test/</link>");
		for (int i = 0; i < titles.length; i++)
			xml.append("<item><title>").append(titles[i]).append("</title><link>http://feed.test/").append(i)
					.append("</link><guid>g").append(i).append("</guid><description>About ").append(titles[i])
					.append("</description><content:encoded><![CDATA[<p>Body ").append(i).append("</p>]]></content:encoded>")
					.append("<media:thumbnail url=\"http://feed.test/").append(i).append(".jpg\"/>")
					.append("<pubDate>Mon, 0").append(9 - i).append(" Mar 2020 10:00:00 +0000</pubDate></item>");
		new FileWriter(file).append(xml).append("</channel></rss>").close();
		return file.toURI().toString();
	}

	/** Points the first feed at the file and returns [channel, feed]. */
	protected int[] pointFirstFeedAt(String link) throws Exception {
		ArrayList<ArrayList<String>> feed = Common.dbAdapter.selectRecordsFromDBList("SELECT ChannelID, ID FROM Feeds WHERE ID = 1", null);
		exec("UPDATE Feeds SET Link = ? WHERE ID = 1", link);
		return new int[] { Integer.parseInt(feed.get(0).get(0)), 1 };
	}

	protected static ArrayList<String> rows(ListView list) {
		ArrayList<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(list.getAdapter().getItem(i).toString());
		return rows;
	}

	protected static TextView rowView(ListView list, int position) {
		return (TextView) list.getAdapter().getView(position, null, list);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for background work of the app. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			idle();
			Thread.sleep(50);
		}
		idle();
		assertTrue("timed out", condition.call());
	}

	/** SQL on the main database, with its values as parameters. */
	protected static void exec(String sql, Object... args) throws Exception {
		Field field = DataBaseAdapter.class.getDeclaredField("myDataBase");
		field.setAccessible(true);
		((SQLiteDatabase) field.get(Common.dbAdapter)).execSQL(sql, args);
	}

	protected static String one(String sql) {
		return Common.dbAdapter.selectRecordsFromDBList(sql, null).get(0).get(0);
	}
}
