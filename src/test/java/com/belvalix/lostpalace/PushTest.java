/*
 * Checks the push flow. Launching binds, and the answer comes back as a RECEIVE broadcast. That
 * broadcast leads to an intent for Monster, which Game.deliverStartedIntents hands to the running
 * activity, and Monster passes the channel id and user id to nativePushId. Bind answers that fail
 * or lack an id must not reach the native side. A notification click reopens Monster with the
 * notification's title and content.
 */
package com.belvalix.lostpalace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private static final String RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<Monster> controller;

	@Before
	public void launch() {
		controller = Game.launch();
		// This delivers the intents that the launch bind started, so by now the first nativePushId
		// call has been made.
		Game.deliverStartedIntents(controller);
	}

	/**
	 * Keeps only the nativePushId calls, in order.
	 */
	private List<String> pushIds() {
		List<String> calls = new ArrayList<String>();
		for (String call : ((TestShadows.NativeMonster) Shadow.extract(controller.get())).nativeCalls) {
			if (call.startsWith("nativePushId")) {
				calls.add(call);
			}
		}
		return calls;
	}

	/**
	 * Builds a bind answer shaped like the one PushManager.startWork sends: the error code goes
	 * under error_msg and the JSON bytes under content. Any Monster intent it leads to is
	 * delivered straight after.
	 */
	private void sendBind(int errorCode, String content) {
		Intent bind = new Intent(RECEIVE);
		bind.putExtra("method", "method_bind");
		bind.putExtra("error_msg", errorCode);
		bind.putExtra("content", content.getBytes());
		app.sendBroadcast(bind);
		Game.deliverStartedIntents(controller);
	}

	@Test
	public void bindAtLaunchHandsTheAssignedIdsToTheNativeSide() throws Exception {
		Intent answer = null;
		// The last RECEIVE broadcast is the launch bind's answer; the expected ids are read back
		// from its JSON.
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			if (RECEIVE.equals(sent.getAction())) {
				answer = sent;
			}
		}
		JSONObject params = new JSONObject(new String(answer.getByteArrayExtra("content")))
				.getJSONObject("response_params");

		assertEquals(Arrays.asList("nativePushId " + params.getString("channel_id") + " "
				+ params.getString("user_id")), pushIds());
		// The receiver's intents reach the running game only because Monster is single-task.
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager()
				.getActivityInfo(new ComponentName(app, Monster.class), 0).launchMode);
	}

	@Test
	public void failedBindOrIncompleteContentReachesNoPushId() {
		// The launch bind already made one call. Each answer here has a nonzero error code or
		// lacks one of appid, channel_id and user_id, so the count must stay at 1.
		String full = "{\"response_params\":{\"appid\":\"1\",\"channel_id\":\"2\",\"user_id\":\"3\"}}";
		sendBind(30607, full);
		sendBind(10001, full);
		sendBind(0, "{\"response_params\":{\"channel_id\":\"2\",\"user_id\":\"3\"}}");
		sendBind(0, "{\"response_params\":{\"appid\":\"1\",\"user_id\":\"3\"}}");
		sendBind(0, "{\"response_params\":{\"appid\":\"1\",\"channel_id\":\"2\"}}");

		assertEquals(1, pushIds().size());
	}

	@Test
	public void notificationClickReopensMonsterWithItsTitleAndContent() {
		Intent click = new Intent("com.baidu.android.pushservice.action.notification.CLICK");
		click.putExtra("notification_title", "Palace news");
		click.putExtra("notification_content", "The gates open at noon");
		app.sendBroadcast(click);
		Game.deliverStartedIntents(controller);

		Intent reopened = controller.get().getIntent();
		// The reopening intent carries no action, only the title and content copied from the
		// click.
		assertNull(reopened.getAction());
		assertEquals("Palace news", reopened.getStringExtra("notification_title"));
		assertEquals("The gates open at noon", reopened.getStringExtra("notification_content"));
	}
}
