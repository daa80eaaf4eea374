/*
 * Handles three push service broadcasts, chosen by action. For message broadcasts the extras are
 * read and nothing more is done. Receive broadcasts carry JSON content as bytes; once channel and
 * user ids are parsed from it, it is relayed to Monster as a bccsclient.action.RESPONSE intent
 * holding the method, errcode and content. Notification clicks open Monster with the notification
 * title and content.
 */
package com.belvalix.lostpalace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

public class PushMessageReceiver extends BroadcastReceiver {
	public static final String TAG = PushMessageReceiver.class.getSimpleName();
	private static boolean isFirst = true;

	@Override
	public void onReceive(final Context context, Intent intent) {

		if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
			intent.getExtras().getString(
					"message_string");
			intent.getExtras().getString(
					"extra_extra_custom_content");

		} else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {

			String method = intent
					.getStringExtra("method");

			// Read from the error_msg extra with a default of 0, and forwarded as errcode, which
			// Monster.handleIntent treats as success when it is 0.
			int errorCode = intent.getIntExtra(
					"error_msg", 0);

			byte[] responseBytes = intent
					.getByteArrayExtra("content");
			// The bytes are decoded with the platform default charset.
			final String content = new String(responseBytes);

			Log.i(TAG, "onMessage: method: " + method);
			Log.i(TAG, "onMessage: result : " + errorCode);
			Log.i(TAG, "onMessage: content : " + content);
			// Parsing here gates the relay: if response_params or either id is missing, the
			// exception is logged and Monster is not started.
			try {
				JSONObject jsonContent = new JSONObject(
						content);
				JSONObject params = jsonContent
						.getJSONObject("response_params");
				params.getString("appid");
				String channelid = params.getString("channel_id");
				String userid = params.getString("user_id");
				Log.d("channelid", "channelid" + channelid);
				Log.d("userid", "userid" + userid);
				Intent responseIntent = new Intent(
						"bccsclient.action.RESPONSE");
				responseIntent.putExtra("method",
						method);
				responseIntent.putExtra("errcode", errorCode);
				responseIntent.putExtra("content", content);
				responseIntent.setClass(context, Monster.class);
				// A receiver's context is not an activity, so starting one from it needs
				// FLAG_ACTIVITY_NEW_TASK.
				responseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(responseIntent);
			} catch (Exception e) {
				Log.w(TAG, "onMessage: no response for " + method, e);
			}

		} else if (intent.getAction().equals(
				"com.baidu.android.pushservice.action.notification.CLICK")) {

			intent.getExtras().getString(
					"extra_extra_custom_content");
			Intent aIntent = new Intent();
			aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			aIntent.setClass(context, Monster.class);
			String title = intent.getStringExtra("notification_title");
			aIntent.putExtra("notification_title", title);

			String content = intent.getStringExtra("notification_content");
			aIntent.putExtra("notification_content", content);
			context.startActivity(aIntent);
		}

	}

	public native void nativePushId(String channelId, String userId);
}
