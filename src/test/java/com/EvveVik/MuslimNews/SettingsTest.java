/*
 * Checks the settings screen and the static Settings store behind it. Settings are loaded once by
 * Init into a static map, so restart resets that state to force a fresh load from storage; this
 * shows which choices persist and that Clear restores defaults both in memory and in storage. The
 * screen lists seven visible settings, and SetVisibleAll shows eight or none.
 */
package com.EvveVik.MuslimNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsTest extends AppTestBase {

	/**
	 * Without this, Init would see IsInitialized still true and keep the in-memory values instead
	 * of reading them back.
	 */
	static void restart() {
		Settings.IsInitialized = false;
		Settings.SettingMap.clear();
	}

	@Test
	public void screenShowsVisibleSettingsAndChoicesLastAcrossRestarts() {
		Settings.Init(app);
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		ListView list = (ListView) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
		ArrayList<String> rows = rows(list);
		assertEquals(7, rows.size());
		String[] keys = { "Full screen", "Hide Read", "Font", "Auto Update", "Delete After", "Show notifications", "Network" };
		for (int i = 0; i < keys.length; i++)
			assertTrue(rows.get(i), rows.get(i).startsWith(keys[i]));
		assertTrue(rows.get(3).contains("2 hr."));
		assertTrue(rows.get(4).contains("After 2 days selected."));

		list.performItemClick(null, 0, 0);
		assertEquals("true", Settings.get("Full screen").getValue());
		list.performItemClick(null, 3, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 2 is the third choice, which sets 30 minutes.
		shadowOf(dialog).clickOnItem(2); // "30 min."
		assertEquals(30, Settings.get("Auto Update").getIntValue());
		assertTrue(rows(list).get(3).contains("30 min."));

		restart();
		Settings.Init(app);
		assertEquals(30, Settings.get("Auto Update").getIntValue());
		assertEquals("true", Settings.get("Full screen").getValue());

		Settings.Clear(app);
		// Clear brings Auto Update back to 120 minutes, shown as 2 hr. on the screen.
		assertEquals(120, Settings.get("Auto Update").getIntValue());
		restart();
		Settings.Init(app);
		assertEquals(120, Settings.get("Auto Update").getIntValue());
		assertEquals("false", Settings.get("Full screen").getValue());
	}

	@Test
	public void setVisibleAllShowsOrHidesEverySetting() {
		Settings.Init(app);
		Settings.SetVisibleAll(app, true);
		ListView all = (ListView) Settings.GetLayout(app);
		assertEquals(8, all.getCount());
		// The eighth setting is hidden until everything is made visible.
		assertTrue(rows(all).get(7).startsWith("CurrentStorageSdCard"));
		Settings.SetVisibleAll(app, false);
		assertEquals(0, ((ListView) Settings.GetLayout(app)).getCount());
	}
}
