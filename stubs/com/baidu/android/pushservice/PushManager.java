/*
 * Stand-in for the push SDK and its server, which are not in these sources.
 */
package com.baidu.android.pushservice;

import android.app.Activity;
import android.content.Context;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static void activityStarted(Activity activity) {
	}

	public static void activityStoped(Activity activity) {
	}
}
