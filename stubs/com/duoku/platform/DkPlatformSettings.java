/*
 * Stand-in for the game platform SDK's settings (its sign-in and payment services are not
 * rebuilt): it keeps the values the game sets.
 */
package com.duoku.platform;

import android.content.pm.ActivityInfo;

public class DkPlatformSettings {
	public static final int SCREEN_ORIENTATION_PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

	public enum GameCategory {
		ONLINE_Game
	}

	public GameCategory gameCategory;
	public String appid;
	public String appkey;
	public String appSecret;

	public void setGameCategory(GameCategory gameCategory) {
		this.gameCategory = gameCategory;
	}

	public void setmAppid(String appid) {
		this.appid = appid;
	}

	public void setmAppkey(String appkey) {
		this.appkey = appkey;
	}

	public void setmApp_secret(String appSecret) {
		this.appSecret = appSecret;
	}
}
