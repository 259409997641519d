/*
 * Checks the feed download and the RSS reader that feeds it. DownloadFeed is given a channel and a
 * feed ID, parses the feed at that feed's link, stores new articles and returns how many it added;
 * repeat downloads update stored rows but keep read and important flags, and items without a GUID
 * are keyed by their link. Broken or unknown feeds add nothing and still report through the static
 * completion listener. The reader tests cover enclosure thumbnails, dates, a document cut short,
 * and a parsed feed sent through a Parcel and back.
 */
package com.EvveVik.MuslimNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.EvveVik.SaxXmlReader.NewsFeed;
import com.EvveVik.SaxXmlReader.RssReader;

import java.io.File;
import java.io.FileWriter;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.xml.sax.SAXException;

public class FeedDownloadTest extends AppTestBase {

	@Test
	public void downloadStoresNewArticlesThenUpdatesKeepingFlags() throws Exception {
		openMain();
		int[] feed = pointFirstFeedAt(writeRss("feed.xml", "A", "B", "C"));
		// All three items are new, so the count is 3.
		assertEquals(3, DownloadFeedTask.DownloadFeed(feed[0], feed[1]));
		assertEquals("3", one("SELECT count(*) FROM Rel_ArticleFeed WHERE FeedID = 1"));
		ArrayList<String> article = Common.dbAdapter.selectRecordsFromDBList(
				"SELECT Title, Date, Content, Description, Link, Thumbnail, Read, Bookmarked FROM Articles WHERE GUID = 'g0'", null).get(0);
		assertEquals("A", article.get(0));
		assertEquals("1583748000000", article.get(1)); // Mon, 09 Mar 2020 10:00:00 +0000
		assertEquals("<p>Body 0</p>", article.get(2));
		assertEquals("About A", article.get(3));
		assertEquals("http://feed.test/0", article.get(4));
		assertEquals("http://feed.test/0.jpg", article.get(5));
		assertEquals("N", article.get(6));

		Common.dbAdapter.MarkRead(feed[0], "g1");
		Common.dbAdapter.ToggleImportant(feed[0], "g1");
		writeRss("feed.xml", "A", "B changed", "C");
		// Same GUIDs as before, so nothing counts as added, yet the changed title is written over
		// the stored one.
		assertEquals(0, DownloadFeedTask.DownloadFeed(feed[0], feed[1]));
		assertEquals("3", one("SELECT count(*) FROM Articles"));
		assertEquals("B changed", one("SELECT Title FROM Articles WHERE GUID = 'g1'"));
		assertTrue(Common.dbAdapter.IsRead(feed[0], "g1"));
		assertTrue(Common.dbAdapter.IsImportant(feed[0], "g1"));

		// Items without a GUID each keep their own row
		File noGuid = new File(URI.create(writeRss("noguid.xml", "D", "E")));
		// Strips the guid elements, which hold g followed by one digit, so the items keep only
		// their links.
		String xml = new String(Files.readAllBytes(noGuid.toPath()), "UTF-8").replaceAll("<guid>g\\d</guid>", "");
		new FileWriter(noGuid).append(xml).close();
		pointFirstFeedAt(noGuid.toURI().toString());
		// Both items are new because they are keyed by link, not by the g0 and g1 GUIDs already
		// stored.
		assertEquals(2, DownloadFeedTask.DownloadFeed(feed[0], feed[1]));
		// The first item's link becomes its GUID.
		assertEquals("D", one("SELECT Title FROM Articles WHERE GUID = 'http://feed.test/0'"));
	}

	@Test
	public void brokenFeedAddsNothingAndStillReports() throws Exception {
		openMain();
		final int[] reported = { -1 };
		// The listener is static, so this test replaces whatever an earlier test left there.
		DownloadFeedTask.onCompleteListener = new DownloadFeedTask.OnCompleteListener() {
			@Override
			public void onComplete(int Channel, int FeedID, int NoOfArticlesAdded) {
				reported[0] = NoOfArticlesAdded;
			}
		};
		File broken = new File(app.getFilesDir(), "broken.xml");
		// An unclosed document, so parsing fails.
		new FileWriter(broken).append("<rss><channel><item><title>x</title>").close();
		int[] feed = pointFirstFeedAt(broken.toURI().toString());
		assertEquals(0, DownloadFeedTask.DownloadFeed(feed[0], feed[1]));
		// The listener still fires with 0 when parsing fails.
		assertEquals(0, reported[0]);
		assertEquals("0", one("SELECT count(*) FROM Articles"));
		// A feed ID that matches no feed also yields 0.
		assertEquals(0, DownloadFeedTask.DownloadFeed(feed[0], 999));
	}

	@Test
	public void readerTakesEnclosureImagesAndDatesUndatedItems() throws Exception {
		File file = new File(app.getFilesDir(), "other.xml");
		new FileWriter(file).append("<rss version=\"2.0\"><channel><link>http://site.test/</link><item><title>T</title>"
				+ "<enclosure url=\"http://site.test/a.mp3\" type=\"audio/mpeg\"/><enclosure url=\"http://site.test/a.png\" type=\"image/png\"/>"
				+ "<pubDate>9 Mar 2020 10:00:00 GMT</pubDate></item><item><title>U</title></item></channel></rss>").close();
		NewsFeed feed = RssReader.read(file.toURI().toString(), 1000);
		assertEquals("http://site.test/", feed.getLink());
		// Of two enclosures, the image one becomes the thumbnail and the audio one is passed over.
		assertEquals("http://site.test/a.png", feed.getNewsItems().get(0).getThumbnail());
		assertEquals(1583748000000L, feed.getNewsItems().get(0).getPubDate().getTime());
		// An item with no pubDate gets the current time, checked here within one minute.
		assertTrue(Math.abs(feed.getNewsItems().get(1).getPubDate().getTime() - System.currentTimeMillis()) < 60000);

		new FileWriter(file).append("<rss><channel>").close();
		try {
			// A document cut off after the channel tag must raise SAXException, not return an
			// empty feed.
			RssReader.read(file.toURI().toString(), 0);
			fail();
		} catch (SAXException expected) {
		}
	}

	@Test
	public void feedWithItemsSurvivesParcel() throws Exception {
		NewsFeed feed = RssReader.read(writeRss("feed.xml", "A", "B"), 0);
		Parcel parcel = Parcel.obtain();
		feed.writeToParcel(parcel, 0);
		// The read must start from the beginning of the parcel, or createFromParcel would start at
		// the end of the written data.
		parcel.setDataPosition(0);
		NewsFeed back = NewsFeed.CREATOR.createFromParcel(parcel);
		assertEquals("http://feed.test/", back.getLink());
		assertEquals(2, back.getNewsItems().size());
		for (int i = 0; i < 2; i++) {
			assertEquals(feed.getNewsItems().get(i).getTitle(), back.getNewsItems().get(i).getTitle());
			assertEquals(feed.getNewsItems().get(i).getGuid(), back.getNewsItems().get(i).getGuid());
			assertEquals(feed.getNewsItems().get(i).getContent(), back.getNewsItems().get(i).getContent());
			assertEquals(feed.getNewsItems().get(i).getPubDate(), back.getNewsItems().get(i).getPubDate());
		}
	}
}
