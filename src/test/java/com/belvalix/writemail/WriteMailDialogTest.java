/*
 * Checks WriteMailDialog over a launched Monster. display shows it full screen with the receiver's
 * name, and a second display while one shows stays hidden. Send hands receiver id, name and text
 * to nativeSendMail and closes the dialog, while an empty send warns and stays open. Back,
 * cancel() or the cancel button closes it so it can show again. The text is capped at 256
 * characters. Each test closes its dialog at the end.
 */
package com.belvalix.writemail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belvalix.lostpalace.Game;
import com.belvalix.lostpalace.Monster;
import com.belvalix.lostpalace.R;
import com.belvalix.lostpalace.TestShadows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WriteMailDialogTest {
	private Monster monster;

	@Before
	public void launch() {
		monster = Game.launch().get();
	}

	private WriteMailDialog open() {
		// The arguments are receiver id 42, receiver name Arthur and an empty initial text.
		WriteMailDialog dialog = new WriteMailDialog(monster,
				android.R.style.Theme_NoTitleBar_Fullscreen, "42", "Arthur", "");
		dialog.display();
		// Idling runs anything display queued before the dialog is checked.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	private static void touch(View v, int action) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
	}

	/**
	 * A tap is a down followed by an up on the same view.
	 */
	private static void tap(View v) {
		touch(v, MotionEvent.ACTION_DOWN);
		touch(v, MotionEvent.ACTION_UP);
	}

	@Test
	public void displayOpensOneFullScreenDialogWithTheReceiver() {
		WriteMailDialog dialog = open();
		assertTrue(dialog.isShowing());
		assertTrue((dialog.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals("Arthur", ((TextView) dialog.findViewById(R.id.txt_receiverName)).getText()
				.toString());

		// A second display while one is showing does not show.
		assertFalse(open().isShowing());
		tap(dialog.findViewById(R.id.cancel_btn));
	}

	@Test
	public void sendWithTextHandsTheMailToTheNativeSideAndCloses() {
		WriteMailDialog dialog = open();
		((EditText) dialog.findViewById(R.id.content_edit)).setText("See you at the gate");
		View send = dialog.findViewById(R.id.send_btn);

		// Pressing tints the send button's background and releasing clears the tint; the mail is
		// sent on release.
		touch(send, MotionEvent.ACTION_DOWN);
		assertNotNull(send.getBackground().getColorFilter());
		touch(send, MotionEvent.ACTION_UP);
		assertNull(send.getBackground().getColorFilter());

		TestShadows.NativeMailDialog nativeSide = Shadow.extract(dialog);
		assertEquals(1, nativeSide.sent.size());
		assertEquals("42 Arthur See you at the gate", nativeSide.sent.get(0));
		assertEquals(monster.getString(R.string.complete_send), ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		assertTrue(open().isShowing());
		tap(dialog.findViewById(R.id.cancel_btn));
	}

	@Test
	public void emptySendWarnsAndStaysOpenUntilCancel() {
		WriteMailDialog dialog = open();
		// With no text, send only shows the nocontent toast and nothing reaches the native side.
		tap(dialog.findViewById(R.id.send_btn));
		assertEquals(monster.getString(R.string.nocontent), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertTrue(((TestShadows.NativeMailDialog) Shadow.extract(dialog)).sent.isEmpty());

		tap(dialog.findViewById(R.id.cancel_btn));
		assertFalse(dialog.isShowing());
		assertTrue(open().isShowing());
	}

	@Test
	public void backClosesItAndLetsItShowAgain() {
		WriteMailDialog dialog = open();
		// Back down and up close the dialog; cancel() below also lets the next display show.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		WriteMailDialog again = open();
		assertTrue(again.isShowing());
		again.cancel();
		WriteMailDialog third = open();
		assertTrue(third.isShowing());
		tap(third.findViewById(R.id.cancel_btn));
	}

	@Test
	public void typingPast256CharactersWarnsAndCutsBack() {
		WriteMailDialog dialog = open();
		EditText edit = (EditText) dialog.findViewById(R.id.content_edit);
		// With 256 characters in place, an inserted b is rejected: a toast warns and the text goes
		// back to the 256 characters.
		String full = new String(new char[256]).replace('\0', 'a');
		edit.setText(full);
		edit.setSelection(256);
		edit.getText().insert(edit.getSelectionStart(), "b");

		assertEquals("超过字数", ShadowToast.getTextOfLatestToast());
		assertEquals(full, edit.getText().toString());

		// 250 characters plus 8 inserted makes 258, so it is cut back to 256, keeping bcdefg, with
		// the cursor at 256.
		edit.setText(full.substring(6));
		edit.setSelection(250);
		edit.getText().insert(250, "bcdefghi");
		assertEquals(full.substring(6) + "bcdefg", edit.getText().toString());
		assertEquals(256, edit.getSelectionStart());
		tap(dialog.findViewById(R.id.cancel_btn));
	}
}

