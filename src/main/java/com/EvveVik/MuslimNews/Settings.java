/*
 * A settings screen backed by a process-wide, static registry of preferences. Init fills
 * SettingMap once from the default SharedPreferences through the base class's AddSetting, giving
 * the entries increasing order indexes. The other static methods pass that map to the base-class
 * overloads. Parallel label and value arrays define the choices for list settings. Callers such as
 * DownloaderService call Init before get.
 */
package com.EvveVik.MuslimNews;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import com.EvveVik.Common.BasicSettingsActivity;

import java.util.HashMap;
import java.util.Map;

public class Settings extends BasicSettingsActivity
{
	static final String Tag="MainSettings";
	/**
	 * Keyed by setting name, such as "Auto Update". It is shared by every caller in the process.
	 */
	public static Map<String, SettingItem>
		SettingMap = new HashMap<String, SettingItem>();
	
	/**
	 * Labels match Color_ValuesList by index, so the two arrays must stay the same length and
	 * order.
	 */
	public static CharSequence[] Color_List = {"Default", "Green", "Golden", "Orange","Red", "Lime", "Blue", "Holo blue", "Yellow", "Cyan/Aqua", "Magenta","Silver","Gray","Maroon","Olive","Purple","Navy","Teal","Violet"};
	public static CharSequence[] Color_ValuesList = {"FF000000", "FF008000", "FFDAA520", "FFFFA500","FF0000", "FF00FF00", "FF0000FF","FF0099CC","FFFFFF00","FF00FFFF","FFFF00FF","FFC0C0C0","FF808080","FF800000","FF808000","FF800080","FF000080","FF008080","FFEE82EE"};
	/**
	 * Paired by index with EnFontsValuesList, which holds font file names.
	 */
	public static CharSequence[] EnFontsList = {"System Default", "Times New Roman", "Tahoma", "Designosaur","Fontastique", "Sansation", "Comic","Thin lines and curves","Y2K_neophyte","Little days"};
	public static CharSequence[] EnFontsValuesList = {"", "times.ttf", "tahoma.ttf", "Designosaur.ttf","Fontastique.ttf","Sansation.ttf","comic.ttf","Thin lines and curves.ttf","Y2K_neophyte.ttf","Little days.ttf"};
	public static CharSequence[] AutoUpdateFrequencyList = {"Never", "15 min.", "30 min.", "1 hr.","2 hr.", "6 hr.", "12 hr.", "1 day"};
	/**
	 * Values in minutes, which DownloaderService compares with the time since a feed's last
	 * update. "0" turns auto-update off.
	 */
	public static CharSequence[] AutoUpdateFrequencyValuesList = {"0", "15", "30", "60","120","360","720","1440"};
	public static CharSequence[] DeleteAfterList = {"Never", "After 1 day", "After 2 days", "After 4 days","After one week", "After one month"};
	/**
	 * Values in days, which the cleanup task converts to milliseconds and minutes. "0" turns
	 * deletion off.
	 */
	public static CharSequence[] DeleteAfterValuesList = {"0", "1", "2", "4","7","30"};
	public static CharSequence[] NetworkList = {"Any network", "Wifi only"};
	public static CharSequence[] NetworkValuesList = {"1", "2"};

    /**
     * After the first Init, later calls with any context return without touching SettingMap.
     */
    static boolean IsInitialized=false;
    public static void Init(Context con)
    {
    	if(IsInitialized==false)
    	{
        	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(con);
    		// Post-incremented on each call, so the eight entries get order indexes 0 to 7 in the
    		// order listed.
    		int OrderIndex = 0;
    		AddSetting(prefs, SettingMap, OrderIndex++, TYPE_SWITCH, true, Tag, "", "Full screen", "false", "Enale/Disable Full screen", "", "");
    		AddSetting(prefs, SettingMap, OrderIndex++, TYPE_SWITCH, true, Tag, "", "Hide Read", "false", "Show/Hide read articles", "", "");
    		AddSetting(prefs, SettingMap, OrderIndex++, TYPE_LIST, true, Tag, "", "Font", EnFontsValuesList[1].toString(), " selected\nSet text font", EnFontsList,EnFontsValuesList);

    		// The default of "120" matches the "2 hr." choice.
    		AddSetting(prefs, SettingMap, OrderIndex++, TYPE_LIST, true, Tag, "", "Auto Update", "120", "Set autoupdate frequency", AutoUpdateFrequencyList,AutoUpdateFrequencyValuesList);
    		// The default of "2" matches "After 2 days".
    		AddSetting(prefs, SettingMap, OrderIndex++, TYPE_LIST, true, Tag, "", "Delete After", "2", " selected.\nDelete older news after selected period", DeleteAfterList,DeleteAfterValuesList);
    		AddSetting(prefs, SettingMap, OrderIndex++, TYPE_SWITCH, true, Tag, "", "Show notifications", "true", "Show notification after news download complete", "", "");
    		AddSetting(prefs, SettingMap, OrderIndex++, TYPE_LIST, true, Tag, "", "Network", "1", " selected.\nDownload News images only if this network available", NetworkList, NetworkValuesList);

    		// The default is the external storage path as read when Init runs.
    		AddSetting(prefs, SettingMap, OrderIndex++, 1005, false,Tag,"","CurrentStorageSdCard",""+Environment.getExternalStorageDirectory().getPath(),"","","");
    		
        	IsInitialized = true;
    	}    	
    }
    @Override
    public void PopulateSettingItemList()
    {
    	PopulateSettingItemList(SettingMap);
    }
    public static void Clear(Context con)
    {
    	Clear(con,Settings.SettingMap);
    }
    public static void SetVisibleAll(Context con,boolean Visibility)
    {
    	SetVisibleAll(con,Settings.SettingMap,Visibility);
    }
    public static SettingItem get(String Key)
    {
        return get(Key, Settings.SettingMap);
    }
    /**
     * Returns the app's internal cache directory with a trailing slash. It does not read the
     * CurrentStorageSdCard setting.
     */
    public static String CurrentStoragePath(Context con)
    {
        return con.getCacheDir().getAbsolutePath() + "/"; 
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    // The first back press sets result code 111 for the calling activity and finishes.
	    // Held-key repeats fall through to the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
	    {
	    	setResult(111);
	    	finish();
	        return true;
	    }
		return super.onKeyDown(keyCode, event);
	}

    public static View GetLayout(Context con)
    {
    	return GetLayout(con,SettingMap);
    }
}
