package com.belvalix.lostpalace;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the device's part and launches Monster the way the system does.
 */
final class Game {

	/** Makes the device report the given OpenGL ES version, 0x20000 being 2.0. */
	static void reportGlEs(int version) {
		ConfigurationInfo info = new ConfigurationInfo();
		info.reqGlEsVersion = version;
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setDeviceConfigurationInfo(info);
	}

	/** Launches Monster on an OpenGL ES 2.0 device and runs it to resumed. */
	static ActivityController<Monster> launch() {
		reportGlEs(0x20000);
		return Robolectric.buildActivity(Monster.class).setup();
	}
}
