/*
 * Manages the app's SQLite files on top of DataBaseAdapter, keeping one shared instance per file
 * type, each backed by a file named from the app name, a type tag and CurrentDBVersion. When a
 * file is first created, it is seeded by copying a bundled asset chosen by its type.
 * CreateTablesIfNotExists builds the news schema, merges a built-in list of channels and feeds
 * into it, and lets a static CreateData hook add its own tables. The remaining methods read and
 * flip per-article Read and Bookmarked flags and per-feed AutoUpdate flags, all stored as 'Y' or
 * 'N' text.
 */
package com.EvveVik.MuslimNews;

import android.content.Context;
import android.widget.Toast;

import com.EvveVik.Common.CommonFunctions;
import com.EvveVik.Common.DataBaseAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DBAdapter extends DataBaseAdapter {
	
	// Some DB file type definition
	public final static int DB_FILETYPE_MAIN_DATA 		= 0;
	/**
	 * Together with the main-data code above, these codes pick both the database file name in
	 * getDBAdapterInstance and the seed asset in copyDataBase; any other value makes
	 * getDBAdapterInstance return null.
	 */
	public final static int DB_FILETYPE_USER_DATA 		= 1;
	public final static int DB_FILETYPE_Temp 			= 200;
	
	// Do not forget to update this if any database upgrading to be done	
	public final static String 	CurrentDBVersion 		= "_v_0_0";
	
	// Old DB file versions that should be deleted
	private final static String	Old_DBVersions[] = {

	};
	
    /**
     * Private, so instances only come from getDBAdapterInstance, and every file lives under
     * Settings.CurrentStoragePath.
     */
    private DBAdapter(Context context, String DB_Name, int DB_FileType ) 
	{
		super ( context, DB_Name, Settings.CurrentStoragePath(context), DB_FileType );
	}

	/**
	 * One lazily created instance per file type, kept for the life of the process and built from
	 * whichever Context the first caller passed.
	 */
	private static DBAdapter mUserDataDBConnection; 
	private static DBAdapter mMainDataDBConnection; 
	private static DBAdapter mTempDataDBConnection; 

	/**
	 * Synchronized so two threads asking at once cannot build two instances of the same file.
	 * Example: with an app name of X, the main file is X_v_0_0.sqlite, the user file
	 * XUser_v_0_0.sqlite and the temp file XTemp_v_0_0.sqlite.
	 */
	public synchronized static DBAdapter getDBAdapterInstance(Context context, int DBFile) {
		
		switch (DBFile) {
		
		case DB_FILETYPE_MAIN_DATA:

			if (mMainDataDBConnection == null) {
	        	mMainDataDBConnection = new DBAdapter(context, context.getString(R.string.app_name)+CurrentDBVersion+ ".sqlite", DBFile);
			}
			
			return mMainDataDBConnection;
			
		case DB_FILETYPE_USER_DATA:
			if (mUserDataDBConnection == null) {
				Settings.Init(context);
	        	mUserDataDBConnection = new DBAdapter(context, context.getString(R.string.app_name)+"User"+CurrentDBVersion+ ".sqlite", DBFile);
			}
			
			return mUserDataDBConnection;

		case DB_FILETYPE_Temp:
			if (mTempDataDBConnection == null) {
				Settings.Init(context);
	        	mTempDataDBConnection = new DBAdapter(context, context.getString(R.string.app_name)+"Temp"+CurrentDBVersion+ ".sqlite", DBFile);
			}
			
			return mTempDataDBConnection;
			
		default:
			return null;
		}
		
    } // end of public synchronized static DBAdapter getDBAdapterInstance
	
	/**
	 * For each suffix in Old_DBVersions, removes both the database file and its SQLite journal
	 * from the current storage path, using the same name pattern as the main file.
	 */
	public static void DeleteOldDBFiles(Context context)
	{
		// Delete all old versions
		for (int i=0; i < Old_DBVersions.length; i++)
		{
			CommonFunctions.DeleteFileIfExists( Settings.CurrentStoragePath(context) + context.getString(R.string.app_name) + Old_DBVersions[i]  + ".sqlite");
			CommonFunctions.DeleteFileIfExists( Settings.CurrentStoragePath(context) + context.getString(R.string.app_name) + Old_DBVersions[i]  + ".sqlite-journal");
		}
	}



	@Override
	protected void copyDataBase() throws IOException
	{
		// Path and name are joined with no separator, so DB_Path must already end with one.
		String outFileName = DB_Path + DB_Name;
		File directory = new File(DB_Path);
        // If the folder is missing and cannot be made, a toast is shown and the method returns
        // without copying or throwing, so the caller sees no exception.
        if(!directory.exists() && !directory.mkdirs())
        {
       		Toast.makeText(myContext, "[Error] Creating Database in SD drive", Toast.LENGTH_SHORT).show();
        	return;
        }
 
		//Open the empty db as the output stream
    	OutputStream myOutput = new FileOutputStream(outFileName);
    	// The copy runs in 10 KB chunks.
    	byte[] buffer = new byte[10240];
        int length;
        
		//transfer bytes from the inputfile to the outputfile
    	String InputFile = "Tafsir.sqlite";
    	if (DB_FileType == DB_FILETYPE_USER_DATA)
    		InputFile = "User.sqlite";
		if (DB_FileType == DB_FILETYPE_Temp)
			InputFile = "Temp.sqlite";

		// An asset that fails to open or read ends the copy early. The partial output is deleted and
		// the error is thrown on to the caller.
		try {
			InputStream myInput = myContext.getAssets().open(InputFile);
		
			// Progress is reported only as 0 before the copy and 100 after it, with no steps
			// between.
			if (listener != null) listener.onProgress(0);
		
			while ((length = myInput.read(buffer)) > 0) 
		    	myOutput.write(buffer,0,length);

			if (listener != null) listener.onProgress(100);
			
		    myInput.close();
		} catch (IOException e) {
			myOutput.close();
			new File(outFileName).delete();
			throw e;
		}
	
	    // Reached only when the whole asset was copied.
	    myOutput.flush();
	    myOutput.close();

	} // end of protected void copyDataBase

	public boolean IsColumAvailable(String TableName, String ColumnName)
	{
		ArrayList< ArrayList<String> > Data = selectRecordsFromDBList("pragma table_info(" + TableName + ");", null);
		for (int i=0; i < Data.size(); i++)
		{
			if (Data.get(i).get(1).equals(ColumnName))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Hook for adding extra tables or data when the schema is set up.
	 */
	public interface OnCreateDataListener {
        public void onCreateData(DBAdapter dbAdapter, boolean isUpgrade);
    }
	
	/**
	 * Static, so one hook serves every instance. CreateTablesIfNotExists calls it with isUpgrade
	 * false after the Articles table exists and before Channels and Feeds are checked.
	 */
	public static OnCreateDataListener CreateData	= null;

	// Create the tables if not existing and add the default channels and feeds
	public void CreateTablesIfNotExists()
	{
		String Sql;
		// Articles are keyed by (ChannelID, GUID); Read and Bookmarked hold 'Y' or 'N'.
		if ( !IsTableExists("Articles") )
    	{
    		Sql = "CREATE TABLE Articles ("
    				+"ChannelID int NOT NULL, "
    				+"GUID text NOT NULL, "
    				+"Title text NOT NULL, "
    				+"Date int NOT NULL, "
    				+"DateLastUpdated int NOT NULL, "
    				+"Content text, "
    				+"Description text, "
    				+"Link text NOT null, "
    				+"Thumbnail text ,"
    				+"Read text NOT null, "
    				+"Bookmarked text NOT null, "
    				+"PRIMARY KEY  (ChannelID, GUID)"
    		+");";
    		myDataBase.execSQL(Sql);
    	}

		if(CreateData != null)
			CreateData.onCreateData(this, false);

		if ( !IsTableExists("Channels") )
    	{
    		Sql = "CREATE TABLE Channels (ID INTEGER PRIMARY KEY , Name text );";
    		myDataBase.execSQL(Sql);
    	}

		if ( !IsTableExists("Feeds") )
    	{
    		// New feed IDs are not left to the database; they are computed from Max(ID) below and
    		// inserted explicitly.
    		Sql = "CREATE TABLE Feeds (ID integer auto_increment, ChannelID int, Title text, Link text, Lastupdated int, AutoUpdate text NOT null, PRIMARY KEY (ID, ChannelID) );";
    		myDataBase.execSQL(Sql);
    	}

		// Holds one built-in feed: its title, channel name, URL and default auto-update setting.
		class FeedInfo {
			
			String Title;
			String Channel;
			String Link;
			boolean AutoUpdate = false;
			
			FeedInfo(String Title, String Channel, String Link, boolean AutoUpdate)
			{
				this.Title = Title;
				this.Channel = Channel;
				this.Link = Link;
				this.AutoUpdate = AutoUpdate;
			}
		}
		
		// Built-in feeds grouped by channel name; AutoUpdate becomes 'Y' or 'N' in the Feeds row.
		FeedInfo[] FeedInfoList = new FeedInfo[]{
			
			new FeedInfo("Indian Muslim"			,  "Muslim Mirror" 				, "http://muslimmirror.com/eng/category/indian-muslim/feed/", true),
			new FeedInfo("India"					,  "Muslim Mirror" 				, "http://muslimmirror.com/eng/category/india/feed/", true),
			new FeedInfo("World"					,  "Muslim Mirror" 				, "http://muslimmirror.com/eng/category/world/feed/", true),
			new FeedInfo("Muslim World"				,  "Muslim Mirror" 				, "http://muslimmirror.com/eng/category/muslim-world/feed/", true),

			new FeedInfo("All"						,  "World Bulletin" 				, "http://www.worldbulletin.net/servisler/rss/haberler", true),
			new FeedInfo("World"						,  "World Bulletin" 				, "http://www.worldbulletin.net/servisler/rss/haberler/22", true),
			new FeedInfo("Turkey"						,  "World Bulletin" 				, "http://www.worldbulletin.net/servisler/rss/haberler/1", true),
			new FeedInfo("Economy"						,  "World Bulletin" 				, "http://www.worldbulletin.net/servisler/rss/haberler/8", true),
			new FeedInfo("Muslim World"					,  "World Bulletin" 				, "http://www.worldbulletin.net/servisler/rss/haberler/11", true),
			new FeedInfo("Art & Culture"				,  "World Bulletin" 				, "http://www.worldbulletin.net/servisler/rss/haberler/9", false),
			new FeedInfo("Health & Environment"			,  "World Bulletin" 				, "http://www.worldbulletin.net/servisler/rss/haberler/17", false),
			new FeedInfo("Science & Technology"			,  "World Bulletin" 				, "http://www.worldbulletin.net/servisler/rss/haberler/40", true),
			new FeedInfo("News Analysis"				,  "World Bulletin" 				, "http://www.worldbulletin.net/servisler/rss/haberler/39", true),
			new FeedInfo("Filebox"						,  "World Bulletin" 				, "http://www.worldbulletin.net/servisler/rss/haberler/52", false),
			new FeedInfo("History"						,  "World Bulletin" 				, "http://www.worldbulletin.net/servisler/rss/haberler/47", true),
			new FeedInfo("Interviews & In Depth"		,  "World Bulletin" 				, "http://www.worldbulletin.net/servisler/rss/haberler/10", true),
	
			new FeedInfo("Al Jazeera"					,  "Al Jazeera" 					, "http://www.aljazeera.com/Services/Rss/?PostingId=2007731105943979989", true),
			
			new FeedInfo("Middle East Monitor"			,  "Middle East Monitor" 			, "https://www.middleeastmonitor.com/index.php?format=feed&type=rss", true),
	
			new FeedInfo("islamicnewsdaily"				,  "islamicnewsdaily" 				, "http://www.islamicnewsdaily.com/feed/", true),
			
			new FeedInfo("Ikhwan"						,  "Ikhwan" 						, "http://www.ikhwanweb.com/ikhwanweb.rss", true),
			
			new FeedInfo("The Muslim Press"				,  "The Muslim Press" 				, "http://www.themuslimpress.com/feed/", true),
			
			new FeedInfo("Full Feed"					,  "Al Bawaba" 						, "http://www.albawaba.com/rss/all", true),
			new FeedInfo("News"							,  "Al Bawaba" 						, "http://www.albawaba.com/rss/news", true),
			new FeedInfo("Slideshows"					,  "Al Bawaba" 						, "http://www.albawaba.com/rss/en-slideshows", false),
			new FeedInfo("Business"						,  "Al Bawaba" 						, "http://www.albawaba.com/rss/business", false),
			new FeedInfo("Entertainment"				,  "Al Bawaba" 						, "http://www.albawaba.com/rss/entertainment", false),
			new FeedInfo("Blog Roundup"					,  "Al Bawaba" 						, "http://www.albawaba.com/rss/en-blog-roundup", false),
			new FeedInfo("Sports"						,  "Al Bawaba" 						, "http://www.albawaba.com/rss/sports", false),
			new FeedInfo("Editor Choice"				,  "Al Bawaba" 						, "http://www.albawaba.com/rss/editor-choice", false),
			
			new FeedInfo("Muslim News"					,  "Muslim News" 					, "http://www.muslimnews.co.uk/feed/?post_type=news", true),		
			new FeedInfo("Al Akhbar"					,  "Al Akhbar" 						, "http://english.al-akhbar.com/taxonomy/term/26/all/feed", true),
			
			new FeedInfo("Indian Muslim Observer"		,  "Indian Muslim Observer" 		, "http://indianmuslimobserver.com/feed/", true),
						
			new FeedInfo("Palestine Chronicle"			,  "Palestine Chronicle" 			, "http://www.palestinechronicle.com/category/articles/feed/", true),
			
			
			new FeedInfo("All News"						,  "Islamic Republic News Agency" 	, "http://www.irna.ir/en/rss.aspx?kind=-1", true),
			new FeedInfo("Politics"						,  "Islamic Republic News Agency" 	, "http://www.irna.ir/en/rss.aspx?kind=161", true),
			new FeedInfo("Economic"						,  "Islamic Republic News Agency" 	, "http://www.irna.ir/en/rss.aspx?kind=162", true),
			new FeedInfo("Art & Culture"				,  "Islamic Republic News Agency" 	, "http://www.irna.ir/en/rss.aspx?kind=163", false),
			new FeedInfo("Photo"						,  "Islamic Republic News Agency" 	, "http://www.irna.ir/en/rss.aspx?kind=150", false),
			new FeedInfo("Sport"						,  "Islamic Republic News Agency" 	, "http://www.irna.ir/en/rss.aspx?kind=164", false),
			new FeedInfo("Social"						,  "Islamic Republic News Agency" 	, "http://www.irna.ir/en/rss.aspx?kind=209", false),

		};
		
		ArrayList< ArrayList<String> > Data;
		int FeedID;
		Sql = " Select Max(ID) from Feeds ";
		Data = selectRecordsFromDBList(Sql, null);
		// Max over an empty table gives one row with a null value, so numbering starts from 0.
		// With feeds 1 to 5 present, the next new feed gets ID 6.
		if ( Data.get(0).get(0) == null)
			FeedID = 0;
		else
			FeedID = Integer.parseInt(Data.get(0).get(0));

		// Delete unwanted channel
		myDataBase.execSQL("Delete from Channels Where Name = 'Khilafah' ");
		// A fixed channel and a fixed feed are removed by name before the merge, on every call.
		myDataBase.execSQL("Delete from Feeds Where Title = 'Hizb ut-Tahrir' ");
		for (int i=0; i < FeedInfoList.length; i++)
		{
			// Channels are matched by name. A missing one is inserted, then the same query is
			// rerun to get the ID SQLite assigned to its INTEGER PRIMARY KEY.
			Sql = " Select ID from Channels  Where	Name  = '" + FeedInfoList[i].Channel + "'";
			Data = selectRecordsFromDBList(Sql, null);
			if ( Data.size() <= 0 )
			{
				myDataBase.execSQL("INSERT INTO Channels (Name) Values  ('" + FeedInfoList[i].Channel + "') ");
				Data = selectRecordsFromDBList(Sql, null);
			}
			
			String ChannelID = Data.get(0).get(0);
			
			Sql = " Select * from Feeds  Where	 Title = '" + FeedInfoList[i].Title 
					+ "'	 and ChannelID = '" + ChannelID 
					+ "'	 and Link = '" + FeedInfoList[i].Link  
					+ "'";
			// A feed counts as present only if its title, channel and link all match. Changing any
			// of them in the list adds a new row with a new ID rather than editing the old row.
			if ( selectRecordsFromDBList(Sql, null).size() <= 0 )
			{
				// Incremented only for inserted feeds, so two new feeds after a maximum of 7
				// become 8 and 9.
				FeedID++;
				Sql = "INSERT INTO Feeds (ID, Title, ChannelID, Link, Lastupdated, AutoUpdate) Values  (" +
						FeedID + ",'" + FeedInfoList[i].Title + "', " + ChannelID + ", '" + FeedInfoList[i].Link + "', 0, '" + (FeedInfoList[i].AutoUpdate ? "Y" : "N") + "') ";
				myDataBase.execSQL(Sql);
			}
		}
		
    	// Created last, after the feed merge.
    	if (   !IsTableExists("Rel_ArticleFeed"))
    	{
    		Sql = "CREATE TABLE Rel_ArticleFeed (FeedID int, ChannelID int, ArticleID text, PRIMARY KEY (FeedID, ChannelID, ArticleID) );";
    		myDataBase.execSQL(Sql);
    	}
		
	} // end of public void CreateTablesIfNotExists
		
	/**
	 * Takes the first row, so the channel must exist; an unknown ID leaves the list empty and
	 * get(0) throws.
	 */
	String ChannelNameByChannelID(int ChannelID)
	{				
		String Sql = " Select Name from Channels  Where	ID  = " + ChannelID;
		ArrayList< ArrayList<String> > Data = selectRecordsFromDBList(Sql, null);
		return Data.get(0).get(0);
	}

	public boolean IsImportant(int ChannelID, String GUID)
	{	
		// Single quotes in the GUID are doubled so it stays inside the SQL string literal. An
		// article with no stored row reads as not bookmarked.
		ArrayList< ArrayList<String> > BookMarkData = selectRecordsFromDBList(" Select Bookmarked from Articles  Where	 ChannelID = " + ChannelID + " 	 and GUID = '" + GUID.replace("'", "''") + "' ", null);
		if ( BookMarkData.size() > 0 && BookMarkData.get(0).get(0).equals("Y"))
			return true;
		return false;
	}

	public boolean IsAutoUpdateEnabled(int FeedID)
	{	
		// An unknown feed reads as disabled.
		ArrayList<ArrayList<String>> Data = selectRecordsFromDBList(" Select AutoUpdate from Feeds  Where 	ID = '" + FeedID + "' ", null);
		if ( Data.size() > 0 && Data.get(0).get(0).equals("Y"))
			return true;
		return false;
	}

	/**
	 * Reads the current flag, then writes its opposite in a second statement; an unknown feed has
	 * no row to update.
	 */
	public void ToggleAutoUpdate(int FeedID)
	{
		String Sql = "Update Feeds set AutoUpdate = " + ((IsAutoUpdateEnabled(FeedID)) ? "'N'" : "'Y'") + " Where" 
				+ " 	 ID = '" + FeedID + "' ";
		myDataBase.execSQL(Sql);
	}

	/**
	 * Same read-then-write pattern, applied to the article's Bookmarked flag.
	 */
	public void ToggleImportant(int ChannelID, String GUID)
	{
		String Sql = "Update Articles set Bookmarked = " + ((IsImportant(ChannelID, GUID)) ? "'N'" : "'Y'") + " Where"
				+ "	 ChannelID = " + ChannelID	
				+ " 	 and GUID = '" + GUID.replace("'", "''") + "' ";
		myDataBase.execSQL(Sql);
	}

	/**
	 * An article with no stored row reads as unread.
	 */
	public boolean IsRead(int ChannelID, String GUID)
	{	
		ArrayList< ArrayList<String> > BookMarkData = selectRecordsFromDBList(" Select Read from Articles  Where	 ChannelID = " + ChannelID + " 	 and GUID = '" + GUID.replace("'", "''") + "' ", null);
		if ( BookMarkData.size() > 0 && BookMarkData.get(0).get(0).equals("Y"))
			return true;
		return false;
	}

	/**
	 * Sets the flag unconditionally; no row changes if the article is not stored.
	 */
	public void MarkRead(int ChannelID, String GUID)
	{
		String Sql = "Update Articles set Read = 'Y' Where"
				+ "	 ChannelID = " + ChannelID	
				+ " 	 and GUID = '" + GUID.replace("'", "''") + "' ";
		myDataBase.execSQL(Sql);
	}

	public void MarkUnRead(int ChannelID, String GUID)
	{
		String Sql = "Update Articles set Read = 'N' Where"
				+ "	 ChannelID = " + ChannelID	
				+ " 	 and GUID = '" + GUID.replace("'", "''") + "' ";
		myDataBase.execSQL(Sql);
	}

	/**
	 * Flips Read using IsRead, in the same two-step way as ToggleImportant.
	 */
	public void ToggleRead(int ChannelID, String GUID)
	{
		String Sql = "Update Articles set Read = " + (IsRead(ChannelID, GUID) ? "'N'" : "'Y'") + " Where" 
				+ "	 ChannelID = " + ChannelID	
				+ " 	 and GUID = '" + GUID.replace("'", "''") + "' ";
		myDataBase.execSQL(Sql);
	}


}
