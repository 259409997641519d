/*
 * A splash activity configured through its base-class fields. Init shows the splash for 3000 ms,
 * initializes Settings and sets UseMelroNo with an error listener that does nothing. It also
 * stores the device id, marks the static IsLite flag, and sets a finish action that opens
 * MainActivity.
 */
package com.EvveVik.MuslimNews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.EvveVik.BasicSplashScreenActivity;
import com.EvveVik.MelroNo;
import com.EvveVik.Common.CommonFunctions;

public class SplashScreen extends BasicSplashScreenActivity
{
	static boolean IsLite=false;
	private static String MakeProFileName = "";
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    }

	@Override
	protected void Init()
    {
    	_splashTime =3000;
    	Settings.Init(this);
    	UseMelroNo=true;
		onExceptionListener = new MelroNo.OnErrorListener()
		{
			@Override
			public void onError(Context con) {}
		};
		device_id = CommonFunctions.getDeviceID(this);
    	IsLite = true;
    	OnFinish= new OnActionListener()
    	{
	    	@Override
			public void onAction()
	    	{
				SplashScreen.this.startActivity(new Intent(SplashScreen.this, MainActivity.class));
			}
		};
    }
	/**
	 * Always returns true, ignoring its argument and the static IsLite field.
	 */
	public static Boolean IsLite(Context activity)
	{
	    boolean IsLite = true;
		return IsLite;
	}
}
