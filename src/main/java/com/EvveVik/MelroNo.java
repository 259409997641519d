package com.EvveVik;

import android.content.Context;
import android.util.Log;

/**
 * The app's handler of uncaught errors: it logs the error with the device id, tells the
 * listener and then hands the error on to the handler that was there before.
 */
public class MelroNo implements Thread.UncaughtExceptionHandler {

	public interface OnErrorListener {
		public void onError(Context con);
	}

	private final Context context;
	private final String device_id;
	private final OnErrorListener onErrorListener;
	private final Thread.UncaughtExceptionHandler previousHandler;

	private MelroNo(Context context, String device_id, OnErrorListener onErrorListener) {
		this.context = context;
		this.device_id = device_id;
		this.onErrorListener = onErrorListener;
		this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static void Start(Context context, String device_id, OnErrorListener onErrorListener) {
		Thread.setDefaultUncaughtExceptionHandler(new MelroNo(context.getApplicationContext(), device_id, onErrorListener));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("MelroNo", "Uncaught error on device " + device_id, ex);
		if (onErrorListener != null)
			onErrorListener.onError(context);
		if (previousHandler != null)
			previousHandler.uncaughtException(thread, ex);
	}
}
