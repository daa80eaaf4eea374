/*
 * Robolectric shadows that stand in for the native methods of Monster, WriteMailDialog and
 * ShareContentSuccess. Each shadow records its calls, and tests read them back through
 * Shadow.extract. A GLSurfaceView shadow also tracks whether pause or resume came last.
 */
package com.belvalix.lostpalace;

import android.opengl.GLSurfaceView;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.belvalix.writemail.WriteMailDialog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * Test shadows, registered in robolectric.properties. They record what reaches libmonster's side,
 * which is not in these sources, and the GL view's pause state.
 */
public class TestShadows {

	@Implements(Monster.class)
	public static class NativeMonster extends ShadowActivity {
		/**
		 * Every native call in order, as the method name and its arguments joined by spaces; tests
		 * compare these exact strings.
		 */
		public final List<String> nativeCalls = new ArrayList<String>();

		private void record(String call) {
			// The call is logged as well, so it shows on the console when the game's log is
			// streamed there.
			Log.i("libmonster", call);
			nativeCalls.add(call);
		}

		@Implementation
		public void nativeLauncher(String a, String deviceModel, String packageName) {
			record("nativeLauncher " + a + " " + deviceModel + " " + packageName);
		}

		@Implementation
		public void nativePushId(String channelId, String userId) {
			record("nativePushId " + channelId + " " + userId);
		}

		@Implementation
		public void nativeResumeUnLockScreen() {
			record("nativeResumeUnLockScreen");
		}
	}

	@Implements(WriteMailDialog.class)
	public static class NativeMailDialog extends ShadowDialog {
		public final List<String> sent = new ArrayList<String>();

		@Implementation
		public void nativeSendMail(String receiverId, String receiverName, String mailContent) {
			sent.add(receiverId + " " + receiverName + " " + mailContent);
		}
	}

	@Implements(ShareContentSuccess.class)
	public static class NativeShare {
		public final List<Integer> shared = new ArrayList<Integer>();

		@Implementation
		public void nativeSHCSuccess(int platformNum) {
			shared.add(platformNum);
		}
	}

	@Implements(GLSurfaceView.class)
	public static class PausedGLSurfaceView extends ShadowGLSurfaceView {
		/**
		 * Set by onPause and cleared by onResume, in place of the real GL pause and resume.
		 */
		public boolean paused;

		@Implementation
		@Override
		protected void onPause() {
			paused = true;
		}

		@Implementation
		@Override
		protected void onResume() {
			paused = false;
		}
	}
}
