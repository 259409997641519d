package com.EvveVik;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the app's icon and name for _splashTime ms, then calls OnFinish and closes.
 * Subclasses set the fields in Init.
 */
public abstract class BasicSplashScreenActivity extends Activity {

	protected int _splashTime = 3000;
	protected boolean UseMelroNo = false;
	protected MelroNo.OnErrorListener onExceptionListener = null;
	protected String device_id = "";
	protected OnActionListener OnFinish = null;

	public interface OnActionListener {
		public void onAction();
	}

	protected abstract void Init();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Init();
		if (UseMelroNo)
			MelroNo.Start(this, device_id, onExceptionListener);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		ImageView icon = new ImageView(this);
		icon.setImageResource(getApplicationInfo().icon);
		layout.addView(icon);
		TextView name = new TextView(this);
		name.setText(getApplicationInfo().loadLabel(getPackageManager()));
		layout.addView(name);
		setContentView(layout);

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (OnFinish != null)
					OnFinish.onAction();
				finish();
			}
		}, _splashTime);
	}
}
