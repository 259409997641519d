package com.EvveVik.Common;

import android.content.Context;
import android.provider.Settings.Secure;

import java.io.File;

public class CommonFunctions {

	public static void DeleteFileIfExists(String path)
	{
		File file = new File(path);
		if (file.exists())
			file.delete();
	}

	/**
	 * The device's Android ID.
	 */
	public static String getDeviceID(Context con)
	{
		return Secure.getString(con.getContentResolver(), Secure.ANDROID_ID);
	}
}
