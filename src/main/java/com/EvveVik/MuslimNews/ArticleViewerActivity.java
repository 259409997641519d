/*
 * Shows the articles of one channel and feed as swipeable pages, one article per page, with a
 * banner ad below. The channel, feed and start position come from the launching intent. The rows
 * are loaded once into ArticleListArray, which the page adapter, the menu handlers and the page
 * listener all index by pager position. The menu icons and the position counter follow the current
 * page, and leaving a page marks its article as read. The menu fields start null until the options
 * menu is built, so paging code that touches them must run after it or check for null.
 */
package com.EvveVik.MuslimNews;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EvveVik.Common.BasicActivity;
import com.EvveVik.MuslimNews.MainActivity.ArticleInfo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Date;

/**
 * The important and read icons, the position counter and the gray text of read pages all read
 * their state from the ArticleInfo entries, so each toggle updates the entry and then refreshes
 * the adapter.
 */
public class ArticleViewerActivity extends  com.EvveVik.Common.BasicActivity  {
	/**
	 * Channel and feed default to 1 when the intent lacks them, and ArticlePosition defaults to 0,
	 * the newest article.
	 */
	int CurChannel;
	int CurFeedID;
	int ArticlePosition=0;
	ViewPager myPager;
	LinearLayout loNewsPagerHostLayout;
		
	ArrayList<ArticleInfo> ArticleListArray;
	NewsPagerAdapter adapter;

	MenuItem ImportantMenu;
	MenuItem ReadMenu;
	TextView tvCurArticle;

	@Override
	protected void GUI_init() {
		super.GUI_init();
		
		setContentView(R.layout.activity_article_viewer);	
		//Create Back Button in the Action Bar
	    getActionBar().setDisplayHomeAsUpEnabled(true);
	    
	    CurChannel = getIntent().getIntExtra("Channel", 1);
	    CurFeedID = getIntent().getIntExtra("FeedID", 1);
	    ArticlePosition = getIntent().getIntExtra("ArticlePosition", 0);
		
		myPager = (ViewPager)  findViewById(R.id.viewpager);

		ArticleListArray = new ArrayList<ArticleInfo>();	
		
		// Rows come newest first, so pager position 0 is the latest article; a row counts only if
		// the relation table links its GUID to this feed in the same channel.
		String query = "SELECT GUID, Date, Title, Description, Content, Link, Thumbnail, Read, Bookmarked " +
				" FROM Articles " +
				" Where ChannelID = " + CurChannel + 
				" And GUID in " +
				"(select ArticleID from Rel_ArticleFeed Where FeedID = " + CurFeedID + " and ChannelID = " + CurChannel + ") " + 
				"Order by Date Desc" ;
		
		ArrayList<ArrayList<String>> ArticlesData = Common.dbAdapter.selectRecordsFromDBList(query, null);
		for (ArrayList<String> article : ArticlesData) {
			// Column 1 holds the publish time as epoch milliseconds in text, later given to
			// Date.setTime; a non-numeric value throws here.
			long Date = Long.parseLong(article.get(1));
			// The two flag columns become booleans only when they hold exactly "Y"; any other
			// value, such as "N" or "", reads as false.
			ArticleListArray.add( new ArticleInfo(			
					CurFeedID,
					article.get(0),
					Date,
					article.get(2),
					article.get(3),
					article.get(4),
					article.get(5),
					article.get(6),
					article.get(7).equals("Y"),
					article.get(8).equals("Y")
			) );
		}
		
		// Runs after the list is filled, because the adapter count and the start position both
		// index ArticleListArray.
		initialisePaging();
		
		//Add AdBanner.
		AdView adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	}
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.viewer, menu);
		
		ImportantMenu = menu.findItem(R.id.action_important);
		if(ArticleListArray != null)
			ImportantMenu.setIcon(ArticleListArray.get(ArticlePosition).IsImportant ? R.drawable.ic_action_important : R.drawable.ic_action_not_important);
		
		ReadMenu = menu.findItem(R.id.action_read);
		// Read state is taken from the database for the page shown, while the important icon above
		// uses the cached flag of the start position.
		boolean IsRead = Common.dbAdapter.IsRead(CurChannel, ArticleListArray.get(myPager.getCurrentItem()).Guid);
		ReadMenu.setIcon(IsRead ?  R.drawable.ic_action_read : R.drawable.ic_action_unread);
				
		MenuItem TravelsorMenu = menu.findItem(R.id.action_travelsor);
		//Header Bar setup --inner controls
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout travelsorView= (LinearLayout) inflater.inflate(R.layout.article_travelsor, null);
		TravelsorMenu.setActionView(travelsorView);
		
		tvCurArticle = (TextView) travelsorView.findViewById(R.id.tvCurArticle);
		// Shows a one-based counter: ArticlePosition 2 with 10 articles gives "3/10".
		tvCurArticle.setText((ArticlePosition + 1) + "/" + adapter.getCount());
		tvCurArticle.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Tapping the counter jumps back to the first, newest article.
				myPager.setCurrentItem(0);
			}
		});
		
		ImageView btnPrev = (ImageView) travelsorView.findViewById(R.id.btnPrev);
		btnPrev.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Stays on page 0 when already at the start instead of going below it.
				myPager.setCurrentItem(myPager.getCurrentItem()<=0 ? 0 : myPager.getCurrentItem() - 1);
			}
		});
		ImageView btnNext = (ImageView) travelsorView.findViewById(R.id.btnNext);
		btnNext.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Wraps around: on the last page, index 9 of 10, Next returns to index 0.
				myPager.setCurrentItem(myPager.getCurrentItem()>=adapter.getCount() - 1 ? 0 : myPager.getCurrentItem() + 1);
			}
		});
		
		return true;
	}
	


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_important:
		//Toggle the important state
			Common.dbAdapter.ToggleImportant(CurChannel, ArticleListArray.get(myPager.getCurrentItem()).Guid);
			
		//get the updated one	
			ArticleListArray.get(myPager.getCurrentItem()).IsImportant = Common.dbAdapter.IsImportant(CurChannel, ArticleListArray.get(myPager.getCurrentItem()).Guid);
		//update the icon	
			ImportantMenu.setIcon(ArticleListArray.get(myPager.getCurrentItem()).IsImportant ? R.drawable.ic_action_important : R.drawable.ic_action_not_important);
			// Rebuilds the pages so the change shows on the current page as well.
			adapter.notifyDataSetChanged();
			break;
		case R.id.action_read:
		//Toggle the read state
			boolean IsRead = Common.dbAdapter.IsRead(CurChannel, ArticleListArray.get(myPager.getCurrentItem()).Guid);
			if (IsRead)
				Common.dbAdapter.MarkUnRead(CurChannel, ArticleListArray.get(myPager.getCurrentItem()).Guid);
			else
				Common.dbAdapter.MarkRead(CurChannel, ArticleListArray.get(myPager.getCurrentItem()).Guid);
			
			// Flips the local value rather than asking the database again, so the icon and the
			// cached flag match the branch just taken.
			IsRead = !IsRead;
			ReadMenu.setIcon(IsRead ? R.drawable.ic_action_read : R.drawable.ic_action_unread);
		//Toggle the current item		
			ArticleListArray.get(myPager.getCurrentItem()).Read = IsRead;
			// The adapter rebuilds the pages so a newly read article turns gray, or an unread one
			// goes back to normal text.
			adapter.notifyDataSetChanged();
			break;
			
		case R.id.action_share:
			ArticleInfo artInfo = ArticleListArray.get(myPager.getCurrentItem());
			Date pubDate = new Date(); pubDate.setTime(artInfo.pubDate);
			
			// Uses the same fallback as the pager: the description is shared when the content is
			// blank after trimming.
			String shareBody = 
					"<h1>" + artInfo.Title + "</h1>" + 
					"<h3>" + pubDate.toLocaleString() + "</h3>" +
					"<div>" + (artInfo.Content.trim().isEmpty() ? artInfo.Description : artInfo.Content) + "</div>" +
					"<div>" +"<p>Shared via NewsCollector</p>" +
					"<a href=\"http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() +"\"" + ">" +
					 "Download NewsCollector"+
					 "</a>"	+					
					"</div>"; 
					
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/html");
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, artInfo.Title);
			// The HTML is turned into styled text, so mail clients get formatting while plain-text
			// targets get the text alone.
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(shareBody));
			startActivity(Intent.createChooser(sharingIntent, "News Collector"));
			return true;
			
		default:
			return super.onOptionsItemSelected(item);
		}
		// Reached by the important and read cases after their break.
		return super.onOptionsItemSelected(item);
	}
	
	private void initialisePaging() {
		
		adapter = new NewsPagerAdapter();
		myPager.setAdapter(adapter);
		// Moves to the article the caller picked once the adapter is set, so the index resolves
		// against the loaded list.
		myPager.setCurrentItem(ArticlePosition);
		
		// The menu may not exist yet at this point, so the icon is set only when it has been
		// built.
		if (ImportantMenu != null)
			ImportantMenu.setIcon(ArticleListArray.get(ArticlePosition).IsImportant ? R.drawable.ic_action_important : R.drawable.ic_action_not_important);
		
		
		myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Tracks the page being left, starting at the first page shown.
			int LastPosition = ArticlePosition;
			public void onPageScrolled(int arg0, float arg1, int arg2) {	}

			public void onPageSelected(int position) {
				ImportantMenu.setIcon(ArticleListArray.get(myPager.getCurrentItem()).IsImportant ? R.drawable.ic_action_important : R.drawable.ic_action_not_important);
				ReadMenu.setIcon(Common.dbAdapter.IsRead(CurChannel, ArticleListArray.get(position).Guid) ? R.drawable.ic_action_read : R.drawable.ic_action_unread);
				tvCurArticle.setText((position + 1) + "/" + adapter.getCount());
				
//Mark previous article as read.
				if(LastPosition != -1){
					if(!ArticleListArray.get(LastPosition).Read) {
						Common.dbAdapter.MarkRead(CurChannel, ArticleListArray.get(LastPosition).Guid);
						
						// Copies the stored state back into the cached entry so the rebuilt page
						// draws gray text.
						ArticleListArray.get(LastPosition).Read = Common.dbAdapter.IsRead(CurChannel, ArticleListArray.get(LastPosition).Guid);
						adapter.notifyDataSetChanged();
					}
				}									
				LastPosition = position;
			}

			public void onPageScrollStateChanged(int arg0) {
				ImportantMenu.setIcon(ArticleListArray.get(myPager.getCurrentItem()).IsImportant ? R.drawable.ic_action_important : R.drawable.ic_action_not_important);				
			}
		});		
	}
	
	public class NewsPagerAdapter extends PagerAdapter {
		/**
		 * Builds a page by wrapping the article in a small HTML document for a WebView; on any
		 * exception it prints the error and returns null, and no page is added.
		 */
		public Object instantiateItem(View collection, int position) {
			ArticleInfo artInfo = ArticleListArray.get(position);
			
			try
			{			
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.view_news_item, null ,false);
	        		        		        
//				Build the string containing the data 	  
				Date pubDate = new Date(); pubDate.setTime(artInfo.pubDate);
				
				String ContentHead = "";			
				// Keeps inline images within the page width and scales their height to match, so
				// wide pictures do not force sideways scrolling.
				ContentHead += "<head><style> img{ display: block;  max-width: 100%; height: auto;}</style></head>";
				
				String Content = 
						"<h1>" + artInfo.Title + "</h1>" + 
						"<h3>" + pubDate.toLocaleString() + "</h3>" +
						"<div>" + (artInfo.Content.trim().isEmpty() ? artInfo.Description : artInfo.Content) + "</div>";
				
				String htmlContent = 	
						"<html>" + ContentHead +
						"<body " +  (artInfo.Read ? "text=\"gray\"" : "") + ">"+ 
						Content +
						"</body></html>";
											
				WebView webView = (WebView) view.findViewById(R.id.webView);
				webView.getSettings().setBuiltInZoomControls(true);
				webView.getSettings().setSupportZoom(true);
				// Uses the asset folder as base URL, so relative links in the article resolve
				// against the app assets.
				webView.loadDataWithBaseURL("file:///android_asset/", htmlContent, "text/html", "UTF-8", null);
			
	            ((ViewPager) collection).addView(view, 0);
				return view;
			
		}catch (Exception ex)
		{
			System.out.println(ex);
		}
		
		return null;
	}		

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}
	
	@Override
	public int getCount() {
		return ArticleListArray.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

	@Override
	public Parcelable saveState() { return null; }
	
	@Override
	public int getItemPosition(Object object)
	{
	    // Returning POSITION_NONE makes ViewPager drop and rebuild every page on
	    // notifyDataSetChanged, which is how changes to the read and important flags redraw.
	    return POSITION_NONE;
	}		
}
}
