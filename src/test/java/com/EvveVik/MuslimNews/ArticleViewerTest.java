package com.EvveVik.MuslimNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ArticleViewerTest extends AppTestBase {

	int[] feed;

	/** Opens the viewer by tapping the third of three articles on the main screen. */
	ArticleViewerActivity openThirdArticle() throws Exception {
		MainActivity main = openMain();
		ListView list = (ListView) main.findViewById(R.id.lvMain);
		feed = pointFirstFeedAt(writeRss("feed.xml", "A", "B", "C"));
		DownloadFeedTask.DownloadFeed(feed[0], feed[1]);
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 2, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		ArticleViewerActivity viewer = Robolectric.buildActivity(ArticleViewerActivity.class, intent).setup().get();
		idle();
		return viewer;
	}

	@Test
	public void travelsorMovesAndLeavingAnArticleMarksItRead() throws Exception {
		ArticleViewerActivity viewer = openThirdArticle();
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewpager);
		TextView counter = viewer.tvCurArticle;
		assertEquals(2, pager.getCurrentItem());
		assertEquals("3/3", counter.getText().toString());
		assertNotNull(((AdView) viewer.findViewById(R.id.adView)).getAdRequest());

		viewer.findViewById(R.id.btnPrev).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2/3", counter.getText().toString());
		assertTrue(Common.dbAdapter.IsRead(feed[0], "g2"));
		assertFalse(Common.dbAdapter.IsRead(feed[0], "g1"));

		viewer.findViewById(R.id.btnNext).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(Common.dbAdapter.IsRead(feed[0], "g1"));
		counter.performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals("1/3", counter.getText().toString());
	}

	@Test
	public void importantAndReadActionsFlipTheFlagsAndIcons() throws Exception {
		ArticleViewerActivity viewer = openThirdArticle();
		shadowOf(viewer).clickMenuItem(R.id.action_important);
		assertTrue(Common.dbAdapter.IsImportant(feed[0], "g2"));
		assertEquals(R.drawable.ic_action_important, shadowOf(viewer.ImportantMenu.getIcon()).getCreatedFromResId());
		shadowOf(viewer).clickMenuItem(R.id.action_important);
		assertFalse(Common.dbAdapter.IsImportant(feed[0], "g2"));
		assertEquals(R.drawable.ic_action_not_important, shadowOf(viewer.ImportantMenu.getIcon()).getCreatedFromResId());

		shadowOf(viewer).clickMenuItem(R.id.action_read);
		assertTrue(Common.dbAdapter.IsRead(feed[0], "g2"));
		assertEquals(R.drawable.ic_action_read, shadowOf(viewer.ReadMenu.getIcon()).getCreatedFromResId());
		shadowOf(viewer).clickMenuItem(R.id.action_read);
		assertFalse(Common.dbAdapter.IsRead(feed[0], "g2"));
		assertEquals(R.drawable.ic_action_unread, shadowOf(viewer.ReadMenu.getIcon()).getCreatedFromResId());
	}

	@Test
	public void shareOffersAChooserWithTitleAndArticle() throws Exception {
		ArticleViewerActivity viewer = openThirdArticle();
		shadowOf(viewer).clickMenuItem(R.id.action_share);
		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("C", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Body 2"));
	}
}
