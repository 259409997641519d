/*
 * Downloads one RSS feed in the background and merges its items into the shared database through
 * Common.dbAdapter. The feed's link is looked up by channel and feed ID, the feed is parsed with
 * RssReader, and each item is written as an article, a row in Rel_ArticleFeed and a new
 * Lastupdated time for the feed. RunningCount tracks tasks between onPreExecute and onPostExecute,
 * so IsRunning can tell whether any download is still active. The static onCompleteListener is
 * told how many new articles each run added.
 */
package com.EvveVik.MuslimNews;

import android.os.AsyncTask;
import android.util.Log;

import com.EvveVik.SaxXmlReader.NewsFeed;
import com.EvveVik.SaxXmlReader.NewsItem;
import com.EvveVik.SaxXmlReader.RssReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.xml.sax.SAXException;

public class DownloadFeedTask  extends AsyncTask<String, String, String> {
	
	static OnCompleteListener onCompleteListener = null;
	
	/**
	 * Shared by all tasks. It changes only in onPreExecute and onPostExecute, which AsyncTask runs
	 * on the main thread.
	 */
	private static int RunningCount = 0;
	@Override
    protected void onPreExecute()
	{
		RunningCount++;
	}
	
	static boolean IsRunning()
	{
		return (RunningCount > 0);
	}
	
	@Override
	protected String doInBackground(String... params) {
		
		// Any failure, including a non-number in the params, is printed and dropped; the result is
		// always null.
		try {
			// params[0] is not read here.
			int Channel = Integer.parseInt(params[1]);
			int FeedID  = Integer.parseInt(params[2]);
			DownloadFeed(Channel, FeedID);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	} // end of protected String doInBackground

	@Override
    protected void onPostExecute(String params)
	{
		RunningCount--;
		// Clamped so extra decrements never leave the count negative.
		if (RunningCount <= 0 )
			RunningCount = 0;
	}
	
	/**
	 * Can also be called directly, without a task. Returns the number of articles not stored
	 * before for this channel. A feed missing from Feeds returns 0 without calling the listener;
	 * an exception partway through is printed and the listener still gets the count so far.
	 */
	static int DownloadFeed(int Channel, int FeedID) throws SAXException, IOException
	{
				
		int NoOfArticlesAdded = 0;
		try
		{
			Date now = new Date();
			Calendar cal = Calendar.getInstance();

			cal.setTime( now );
			// Current time in minutes
			long CurTime=  cal.getTimeInMillis() / (60*1000);

			String Name, Link;

			ArrayList<ArrayList<String>> FeedInfoData = Common.dbAdapter.selectRecordsFromDBList(" Select Title, Link from Feeds  Where	 ChannelID = " + Channel + " 	 and ID = " + FeedID + " ", null);
			if (FeedInfoData.size() <= 0) {
				Log.e("DownloadFeedTask", "Invalid feed id");
				return NoOfArticlesAdded;
			}
			Name = FeedInfoData.get(0).get(0);
			Link = FeedInfoData.get(0).get(1);
			Log.d(Name, "Started");

			NewsFeed feed = RssReader.read(Link, 0);

			ArrayList<NewsItem> rssItems = feed.getNewsItems();
			Log.d(Name, "Downloaded " + rssItems.size());
			for (NewsItem rssItem : rssItems) {
				Log.d(Name, "Added GUID : " + rssItem.getGuid());

				String Title, Content, Description, artLink, Thumbnail;

				Title = (rssItem.getTitle() == null ? "" : rssItem.getTitle());
				Content = (rssItem.getContent() == null ? "" : rssItem.getContent());
				Description = (rssItem.getDescription() == null ? "" : rssItem.getDescription());

				artLink = (rssItem.getLink() == null ? "" : rssItem.getLink());
				Thumbnail = (rssItem.getThumbnail() == null ? "" : rssItem.getThumbnail());

				// An item without a GUID is keyed by its link.
				String Guid = String.valueOf(rssItem.getGuid() != null ? rssItem.getGuid() : rssItem.getLink()).replace("'", "''");

				// Column order matches the Articles table; a new article starts unread and not
				// bookmarked.
				String Sql = "INSERT OR REPLACE INTO Articles VALUES ("
						+ Channel + ",'"
						+ Guid + "'"
						+ ", '" + Title.replace("'", "''") + "'"
						+ ", " + rssItem.getPubDate().getTime() + ""
						+ ", " + CurTime + ""
						+ ", '" + Content.replace("'", "''") + "'"
						+ ", '" + Description.replace("'", "''") + "'"
						+ ", '" + artLink.replace("'", "''") + "'"
						+ ", '" + Thumbnail.replace("'", "''") + "'"
						+ ", 'N'"
						+ ", 'N'"
						+ ");";


				// If the article already exists, an update is used instead of the replace, since
				// replacing would reset both flags to 'N'. Only articles not found here count as
				// added.
				ArrayList<ArrayList<String>> TmpData = Common.dbAdapter.selectRecordsFromDBList(" Select Read from Articles  Where	 ChannelID = " + Channel + " 	 and GUID = '" + Guid + "' ", null);
				if (TmpData.size() > 0) {
					// Keep the read and bookmark flags of an existing article
					Sql = "Update Articles set "
							+ " Title = '" + Title.replace("'", "''") + "' "
							+ ", Date = " + rssItem.getPubDate().getTime() + " "
							+ ", DateLastUpdated = " + CurTime + " "
							+ ", Content = '" + Content.replace("'", "''") + "' "
							+ ", Description = '" + Description.replace("'", "''") + "' "
							+ ", Link = '" + artLink.replace("'", "''") + "' "
							+ ", Thumbnail = '" + Thumbnail.replace("'", "''") + "' "
							+ " Where"
							+ "	 ChannelID = " + Channel
							+ " 	 and GUID = '" + Guid + "' ";
				} else {
					NoOfArticlesAdded++;
				}

				Common.dbAdapter.execSQL(Sql);

				// Replaces on the (FeedID, ChannelID, ArticleID) key, so an article seen again
				// adds no duplicate link.
				Sql = "INSERT OR REPLACE INTO Rel_ArticleFeed VALUES ("
						+ FeedID + ", "
						+ Channel + ", "
						+ " '" + Guid + "' "

						+ ");";
				Common.dbAdapter.execSQL(Sql);

				// Runs once per item, so a feed that returns no items keeps its old Lastupdated.
				Sql = "Update Feeds set "
						+ " Lastupdated = " + CurTime
						+ " Where "
						+ " 	  ChannelID = " + Channel
						+ " And ID = " + FeedID;
				Common.dbAdapter.execSQL(Sql);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (onCompleteListener != null)
			onCompleteListener.onComplete(Channel, FeedID, NoOfArticlesAdded);
		
		return NoOfArticlesAdded;
	}
	
	/**
	 * Called at the end of DownloadFeed with the channel, the feed and the count of new articles.
	 */
	public interface OnCompleteListener {
        public void onComplete(int Channel, int FeedID, int NoOfArticlesAdded);
    }

}
