/*
 * Stand-in for the game platform SDK (sign-in and payment, not rebuilt here): it keeps the
 * settings init is given. init starts it afresh, so an orientation set before init is lost.
 */
package com.duoku.platform;

import android.content.Context;
import android.content.pm.ActivityInfo;

public class DkPlatform {
	private static final DkPlatform instance = new DkPlatform();

	public DkPlatformSettings settings;
	public int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

	public static DkPlatform getInstance() {
		return instance;
	}

	public void init(Context context, DkPlatformSettings settings) {
		this.settings = settings;
		screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	}

	public void dkSetScreenOrientation(int orientation) {
		screenOrientation = orientation;
	}
}
