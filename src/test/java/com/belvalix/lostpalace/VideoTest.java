/*
 * Checks Monster's video playback. callbackVideo plays a raw resource over the hidden GL view
 * while the renderer stops drawing and the edit text is disabled. Completion, an error or a
 * confirmed skip hands the screen back to the game. Listeners are fired directly through the video
 * view's shadow, and touch and key events are dispatched to it.
 */
package com.belvalix.lostpalace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	private Monster monster;
	private MyVideoView video;
	private View glView;

	@Before
	public void launch() {
		monster = Game.launch().get();
		video = monster.mVideoView;
		// Child 1 of the video view's parent is the GL view.
		glView = ((ViewGroup) video.getParent()).getChildAt(1);
	}

	private void assertVideoPlays(int raw) {
		assertFalse(Cocos2dxRenderer.canDraw);
		assertEquals(View.INVISIBLE, glView.getVisibility());
		assertEquals(View.VISIBLE, video.getVisibility());
		assertEquals("android.resource://com.belvalix.lostpalace/" + raw,
				shadowOf(video).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		assertFalse(monster.edittext.isEnabled());
	}

	/**
	 * Giving the screen back undoes each of those steps and also returns focus to the GL view.
	 */
	private void assertGameHasTheScreen() {
		assertTrue(Cocos2dxRenderer.canDraw);
		assertEquals(View.INVISIBLE, video.getVisibility());
		assertEquals(View.VISIBLE, glView.getVisibility());
		assertTrue(glView.isFocused());
		assertTrue(monster.edittext.isEnabled());
	}

	private boolean touch() {
		long now = SystemClock.uptimeMillis();
		return video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	@Test
	public void videosPlayOverTheGameUntilTheyComplete() {
		// The file name picks the raw resource with the same base name, e.g. story.mp4 plays
		// R.raw.story.
		monster.callbackVideo("story.mp4");
		assertVideoPlays(R.raw.story);
		// Completion is fired by calling the listener directly; a null player is enough here.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertGameHasTheScreen();

		monster.callbackVideo("recruit2.mp4");
		assertVideoPlays(R.raw.recruit2);
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertGameHasTheScreen();
	}

	@Test
	public void videoErrorGivesTheScreenBack() {
		monster.callbackVideo("story.mp4");
		// The error listener returns true, marking the error as handled, and gives the screen
		// back.
		assertTrue(shadowOf(video).getOnErrorListener().onError(null, 1, 0));
		assertGameHasTheScreen();
	}

	@Test
	public void skipPromptStopsTheVideoOnlyWhenConfirmed() {
		// isVideoClick is what makes a touch on the video bring up the skip prompt.
		monster.isVideoClick = true;
		monster.callbackVideo("story.mp4");

		assertTrue(touch());
		AlertDialog prompt = video.alertDialog;
		assertTrue(prompt.isShowing());
		// Negative dismisses the prompt and the video keeps playing; positive below stops the
		// video and gives the screen back.
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prompt.isShowing());
		assertVideoPlays(R.raw.story);

		assertTrue(touch());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prompt.isShowing());
		assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
		assertGameHasTheScreen();
	}

	@Test
	public void touchWithoutVideoClickIsNotConsumedAndFirstBackIsSwallowed() {
		monster.callbackVideo("story.mp4");
		// Without isVideoClick the touch is not consumed and no prompt shows.
		assertFalse(touch());
		assertFalse(video.alertDialog.isShowing());

		// A first Back press is consumed, but a repeat (repeat count 1) is not.
		assertTrue(video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		KeyEvent repeat = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1);
		assertFalse(video.dispatchKeyEvent(repeat));
	}
}
