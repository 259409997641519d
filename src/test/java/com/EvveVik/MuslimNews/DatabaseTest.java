package com.EvveVik.MuslimNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class DatabaseTest extends AppTestBase {

	@Test
	public void firstStartBuildsTablesAndDefaultFeedsOnce() {
		openMain();
		assertTrue(new File(app.getCacheDir(), "Muslim News_v_0_0.sqlite").exists());
		for (String table : new String[] { "Articles", "Channels", "Feeds", "Rel_ArticleFeed" })
			assertTrue(table, Common.dbAdapter.IsTableExists(table));
		assertEquals("13", one("SELECT count(*) FROM Channels"));
		assertEquals("40", one("SELECT count(*) FROM Feeds"));

		Common.dbAdapter.CreateTablesIfNotExists();
		assertEquals("13", one("SELECT count(*) FROM Channels"));
		assertEquals("40", one("SELECT count(*) FROM Feeds"));

		assertTrue(Common.dbAdapter.IsColumAvailable("Articles", "Title"));
		assertFalse(Common.dbAdapter.IsColumAvailable("Articles", "NoSuchColumn"));
	}

	@Test
	public void userAndTempDatabasesAreFilesOfTheirOwn() {
		DBAdapter user = DBAdapter.getDBAdapterInstance(app, DBAdapter.DB_FILETYPE_USER_DATA);
		DBAdapter temp = DBAdapter.getDBAdapterInstance(app, DBAdapter.DB_FILETYPE_Temp);
		assertNotSame(user, temp);
		user.execSQL("CREATE TABLE Notes (Text text)");
		user.execSQL("INSERT INTO Notes VALUES ('kept')");
		assertEquals("kept", user.selectRecordsFromDBList("SELECT Text FROM Notes", null).get(0).get(0));
		assertFalse(temp.IsTableExists("Notes"));
		assertTrue(new File(app.getCacheDir(), "Muslim NewsUser_v_0_0.sqlite").exists());
		assertTrue(new File(app.getCacheDir(), "Muslim NewsTemp_v_0_0.sqlite").exists());
		assertNull(DBAdapter.getDBAdapterInstance(app, 5));
	}
}
