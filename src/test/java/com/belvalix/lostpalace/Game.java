package com.belvalix.lostpalace;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the device's part and launches Monster the way the system does.
 */
public final class Game {

	/** Makes the device report the given OpenGL ES version, 0x20000 being 2.0. */
	public static void reportGlEs(int version) {
		ConfigurationInfo info = new ConfigurationInfo();
		info.reqGlEsVersion = version;
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setDeviceConfigurationInfo(info);
	}

	/** Launches Monster on an OpenGL ES 2.0 device and runs it to resumed. */
	public static ActivityController<Monster> launch() {
		reportGlEs(0x20000);
		return Robolectric.buildActivity(Monster.class).setup();
	}

	/**
	 * Runs what is queued on the main thread, then delivers the intents that the app started for
	 * Monster to the running, single-task Monster, as the system would.
	 */
	public static void deliverStartedIntents(ActivityController<Monster> controller) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (Monster.class.getName().equals(intent.getComponent().getClassName())) {
				controller.newIntent(intent);
			}
		}
	}
}
