package com.EvveVik.Common;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

/**
 * Base of the app's screens: onCreate hands the building of the screen to GUI_init.
 */
public class BasicActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GUI_init();
	}

	/**
	 * Applies the "Full screen" setting; subclasses call it before they set their content.
	 */
	protected void GUI_init() {
		if (PreferenceManager.getDefaultSharedPreferences(this).getString("Full screen", "false").equals("true"))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
