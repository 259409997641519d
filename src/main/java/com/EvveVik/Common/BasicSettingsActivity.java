package com.EvveVik.Common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

/**
 * A screen that lists the visible settings of a map in their order. Values are kept as text in
 * the SharedPreferences given to AddSetting.
 */
public class BasicSettingsActivity extends BasicActivity {

	public static final int TYPE_SWITCH = 1001;
	public static final int TYPE_LIST = 1003;

	public static class SettingItem {
		SharedPreferences prefs;
		int Order;
		int Type;
		boolean Visible;
		String Key;
		String Default;
		String Description;
		CharSequence[] Entries;
		CharSequence[] Values;
		String Value;

		public String getValue() {
			return Value;
		}

		public int getIntValue() {
			return Integer.parseInt(Value);
		}

		void setValue(String value) {
			Value = value;
			prefs.edit().putString(Key, value).commit();
		}

		int getValueIndex() {
			for (int i = 0; i < Values.length; i++)
				if (Values[i].toString().equals(Value))
					return i;
			return -1;
		}

		@Override
		public String toString() {
			if (Type == TYPE_SWITCH)
				return Key + ": " + (Value.equals("true") ? "On" : "Off") + "\n" + Description;
			if (Type == TYPE_LIST)
				return Key + "\n" + (getValueIndex() < 0 ? Value : Entries[getValueIndex()]) + Description;
			return Key + "\n" + Value;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PopulateSettingItemList();
	}

	/**
	 * Subclasses show their own map here.
	 */
	public void PopulateSettingItemList() {
	}

	public void PopulateSettingItemList(Map<String, SettingItem> map) {
		setContentView(GetLayout(this, map));
	}

	/**
	 * Puts the setting into the map with its stored value, or its default when none is stored.
	 * Entries and values are CharSequence[] for a list and "" otherwise.
	 */
	public static void AddSetting(SharedPreferences prefs, Map<String, SettingItem> map, int Order, int Type, boolean Visible,
			String Tag, String Group, String Key, String Default, String Description, Object Entries, Object Values) {
		SettingItem item = new SettingItem();
		item.prefs = prefs;
		item.Order = Order;
		item.Type = Type;
		item.Visible = Visible;
		item.Key = Key;
		item.Default = Default;
		item.Description = Description;
		if (Entries instanceof CharSequence[])
			item.Entries = (CharSequence[]) Entries;
		if (Values instanceof CharSequence[])
			item.Values = (CharSequence[]) Values;
		item.Value = prefs.getString(Key, Default);
		map.put(Key, item);
	}

	public static SettingItem get(String Key, Map<String, SettingItem> map) {
		return map.get(Key);
	}

	/**
	 * Removes the stored values and puts every item back to its default.
	 */
	public static void Clear(Context con, Map<String, SettingItem> map) {
		for (SettingItem item : map.values()) {
			item.prefs.edit().remove(item.Key).commit();
			item.Value = item.Default;
		}
	}

	public static void SetVisibleAll(Context con, Map<String, SettingItem> map, boolean Visible) {
		for (SettingItem item : map.values())
			item.Visible = Visible;
	}

	/**
	 * The visible settings as a list: a tap flips a switch or offers a list's entries.
	 */
	public static View GetLayout(final Context con, Map<String, SettingItem> map) {
		final ArrayList<SettingItem> items = new ArrayList<SettingItem>();
		for (SettingItem item : map.values())
			if (item.Visible)
				items.add(item);
		Collections.sort(items, new Comparator<SettingItem>() {
			@Override
			public int compare(SettingItem a, SettingItem b) {
				return a.Order - b.Order;
			}
		});

		final ListView list = new ListView(con);
		final ArrayAdapter<SettingItem> adapter = new ArrayAdapter<SettingItem>(con, android.R.layout.simple_list_item_1, items);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final SettingItem item = items.get(position);
				if (item.Type == TYPE_SWITCH) {
					item.setValue(item.Value.equals("true") ? "false" : "true");
					adapter.notifyDataSetChanged();
				} else if (item.Type == TYPE_LIST) {
					new AlertDialog.Builder(con).setTitle(item.Key)
							.setSingleChoiceItems(item.Entries, item.getValueIndex(), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									item.setValue(item.Values[which].toString());
									adapter.notifyDataSetChanged();
									dialog.dismiss();
								}
							}).show();
				}
			}
		});
		return list;
	}
}
