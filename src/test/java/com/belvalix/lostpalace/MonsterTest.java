/*
 * Checks Monster's launch and lifecycle. On launch it lays four views in a FrameLayout and calls
 * nativeLauncher, then hides the logo after 5 s. Without OpenGL ES 2.0 it finishes and lays
 * nothing. Pause and resume reach the GL view and both analytics classes, and a pending pay flag
 * unlocks the screen on the next resume. Native calls are read back from the NativeMonster shadow.
 */
package com.belvalix.lostpalace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MonsterTest {

	/**
	 * The content view holds one FrameLayout whose children are the screen's layers, bottom first.
	 */
	private static FrameLayout layers(Monster monster) {
		ViewGroup content = monster.findViewById(android.R.id.content);
		return (FrameLayout) content.getChildAt(0);
	}

	private static TestShadows.NativeMonster nativeSide(Monster monster) {
		return Shadow.extract(monster);
	}

	@Test
	public void launchLaysTheLayersAndHidesTheLogoAfterFiveSeconds() {
		Monster monster = Game.launch().get();
		FrameLayout layers = layers(monster);

		// The order matters: the edit text lies under the GL view, the video view lies above the
		// GL view and the logo is on top.
		assertEquals(4, layers.getChildCount());
		assertTrue(layers.getChildAt(0) instanceof Cocos2dxEditText);
		assertTrue(layers.getChildAt(1) instanceof LuaGLSurfaceView);
		assertTrue(layers.getChildAt(2) instanceof MyVideoView);
		assertTrue(layers.getChildAt(3) instanceof LogoView);
		// The edit text stays disabled while the logo shows.
		assertFalse(monster.edittext.isEnabled());
		assertEquals(View.VISIBLE, monster.logoView.getVisibility());
		// nativeLauncher is the only native call at launch; its arguments are 123, the device
		// model and the package name.
		assertEquals(Arrays.asList("nativeLauncher 123 " + Build.MODEL + " com.belvalix.lostpalace"),
				nativeSide(monster).nativeCalls);

		// After 5 s of main-looper time the logo turns invisible and the edit text is enabled.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(View.INVISIBLE, monster.logoView.getVisibility());
		assertTrue(monster.edittext.isEnabled());
	}

	@Test
	public void launchWithoutGlEs20FinishesAndLaysNothing() {
		// 0x10001 is below 0x20000 (2.0), so Monster finishes inside onCreate; that is why only
		// create is run here.
		Game.reportGlEs(0x10001);
		Monster monster = Robolectric.buildActivity(Monster.class).create().get();

		assertTrue(monster.isFinishing());
		ViewGroup content = monster.findViewById(android.R.id.content);
		assertEquals(0, content.getChildCount());
		assertEquals(Collections.emptyList(), nativeSide(monster).nativeCalls);
	}

	@Test
	public void pauseAndResumeReachTheGlViewAndAnalytics() {
		ActivityController<Monster> controller = Game.launch();
		Monster monster = controller.get();
		// Layer 1 is the GL view, and its shadow tracks whether it was last paused or resumed.
		TestShadows.PausedGLSurfaceView glView = Shadow.extract(layers(monster).getChildAt(1));

		// The log is cleared first, so only the pause and resume calls are checked.
		ShadowLog.clear();
		controller.pause();
		assertTrue(glView.paused);
		assertTrue(logged("TCAgent", "onPause Monster"));
		assertTrue(logged("TalkingDataGA", "onPause Monster"));

		controller.resume();
		assertFalse(glView.paused);
		assertTrue(logged("TCAgent", "onResume Monster"));
		assertTrue(logged("TalkingDataGA", "onResume Monster"));
	}

	@Test
	public void resumeAfterPayUnlocksOnceAndClearsTheFlag() {
		ActivityController<Monster> controller = Game.launch();
		Monster monster = controller.get();
		// With isPay set, the next resume calls nativeResumeUnLockScreen and clears the flag, so
		// the second pause and resume adds no call and the count stays 1.
		monster.isPay = true;

		controller.pause().resume();
		assertFalse(monster.isPay);
		controller.pause().resume();
		assertEquals(1, Collections.frequency(nativeSide(monster).nativeCalls,
				"nativeResumeUnLockScreen"));
	}

	/**
	 * Reports whether any log entry under the tag has exactly this message.
	 */
	private static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(msg)) {
				return true;
			}
		}
		return false;
	}
}
