package com.belvalix.lostpalace;

import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the game under Robolectric, its host here: mvn -q test -Dtest=GameLauncher. It plays an
 * OpenGL ES 2.0 device, launches Monster from the manifest, runs it to resumed, delivers the intents
 * that the app starts for Monster (the push bind's answer), lets 5 s pass and prints what the
 * screen holds. The game's log goes to the console.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

	@Test
	public void start() {
		ShadowLog.stream = System.out;
		ActivityController<Monster> controller = Game.launch();
		Game.deliverStartedIntents(controller);
		Monster monster = controller.get();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

		ViewGroup layers = (ViewGroup) ((ViewGroup) monster.findViewById(android.R.id.content))
				.getChildAt(0);
		System.out.println("Screen of " + monster.getLocalClassName() + ", bottom layer first:");
		for (int i = 0; i < layers.getChildCount(); i++) {
			View layer = layers.getChildAt(i);
			System.out.println("  " + i + " " + layer.getClass().getSimpleName()
					+ (layer.getVisibility() == View.VISIBLE ? " shows" : " hidden")
					+ (layer.isEnabled() ? "" : ", disabled"));
		}
	}
}
