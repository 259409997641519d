/*
 * Covers app start and the crash handler. SplashScreen installs MelroNo as the default uncaught
 * exception handler and starts MainActivity after three seconds; MelroNo.Start calls its error
 * listener and then the handler that was installed before it. Both tests change the JVM-wide
 * default handler, so each saves it first and restores it in finally to keep later tests
 * unaffected.
 */
package com.EvveVik.MuslimNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.EvveVik.MelroNo;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

	@Test
	public void launcherShowsSplashThenMainScreenAfterThreeSeconds() {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		try {
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
			SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
			assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof MelroNo);

			// At 2900 ms the three-second delay has not yet run out, so no activity has started.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
			assertNull(shadowOf(splash).getNextStartedActivity());
			// 200 ms more makes 3100 ms, past the delay, so MainActivity starts and the splash
			// finishes.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
			assertTrue(splash.isFinishing());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void uncaughtErrorReachesListenerThenThePreviousHandler() {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		final ArrayList<Object> seen = new ArrayList<Object>();
		try {
			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread t, Throwable e) {
					seen.add(e);
				}
			});
			// MelroNo wraps whatever handler is the default when Start runs, here the recording
			// one above.
			MelroNo.Start(app, "device-1", new MelroNo.OnErrorListener() {
				@Override
				public void onError(Context con) {
					seen.add("listener");
				}
			});
			RuntimeException error = new RuntimeException("boom");
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
			// The listener comes first, then the previous handler with the same exception object.
			assertEquals(2, seen.size());
			assertEquals("listener", seen.get(0));
			assertSame(error, seen.get(1));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
