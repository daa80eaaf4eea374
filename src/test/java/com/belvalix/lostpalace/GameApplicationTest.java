/*
 * Checks that the application class, which Robolectric creates from the manifest before the test
 * runs, hands the platform SDK its app id, key, secret and online category, and then sets
 * portrait.
 */
package com.belvalix.lostpalace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {

	@Test
	public void startHandsThePlatformItsSettingsThenPortrait() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
		DkPlatform platform = DkPlatform.getInstance();
		assertEquals("YOUR_APP_ID", platform.settings.appid);
		assertEquals("YOUR_APP_KEY", platform.settings.appkey);
		assertEquals("YOUR_APP_SECRET", platform.settings.appSecret);
		assertEquals(DkPlatformSettings.GameCategory.ONLINE_Game, platform.settings.gameCategory);
		// DkPlatform.init resets the orientation, so portrait is kept only if it is set after
		// init.
		assertEquals(DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT, platform.screenOrientation);
	}
}
