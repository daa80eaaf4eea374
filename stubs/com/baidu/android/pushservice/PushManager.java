/*
 * Stand-in for the push SDK and its server, which are not in these sources. startWork binds: the
 * first bind assigns the app an app id and the device a channel id and a user id, and every bind
 * is answered with them the way the SDK answers, a RECEIVE broadcast to the app.
 */
package com.baidu.android.pushservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PushManager {
	private static final Random random = new Random();
	private static String appId;
	private static String channelId;
	private static String userId;

	public static void startWork(Context context, int loginType, String apiKey) {
		if (appId == null) {
			appId = String.valueOf(random.nextInt(Integer.MAX_VALUE));
			channelId = String.valueOf(random.nextLong() >>> 1);
			userId = String.valueOf(random.nextLong() >>> 1);
		}
		JSONObject content = new JSONObject();
		try {
			content.put("response_params", new JSONObject().put("appid", appId)
					.put("channel_id", channelId).put("user_id", userId));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		Intent answer = new Intent("com.baidu.android.pushservice.action.RECEIVE");
		answer.setPackage(context.getPackageName());
		answer.putExtra("method", "method_bind");
		answer.putExtra("error_msg", 0);
		answer.putExtra("content", content.toString().getBytes());
		context.sendBroadcast(answer);
	}

	public static void activityStarted(Activity activity) {
	}

	public static void activityStoped(Activity activity) {
	}
}
