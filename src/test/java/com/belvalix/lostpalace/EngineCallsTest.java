/*
 * Checks the Monster methods that the engine calls into Java. showDialog picks a dialog by number.
 * The device identity methods read the secure settings, telephony and Wi-Fi services, which the
 * test sets through Robolectric shadows before each call. ShareContentSuccess forwards a platform
 * number to the native side. Each test starts from a Monster that Game.launch runs to resumed.
 */
package com.belvalix.lostpalace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class EngineCallsTest {
	private Monster monster;

	@Before
	public void launch() {
		// Game.launch reports OpenGL ES 2.0 before building Monster; without that, Monster
		// finishes in onCreate and lays no views.
		monster = Game.launch().get();
	}

	/**
	 * The fr-rCA locale is what makes the help link end in hl=fr&gl=ca, as asserted at the end of
	 * this test.
	 */
	@Test
	@Config(qualifiers = "fr-rCA")
	public void dialogsShowTheirTextsAndLearnMoreOpensTheLocalHelp() {
		// An unknown number shows nothing, so no dialog at all has been recorded yet.
		monster.showDialog(99);
		assertNull(ShadowDialog.getLatestDialog());

		monster.showDialog(2);
		ShadowAlertDialog billing = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(monster.getString(R.string.billing_not_supported_title), billing.getTitle());
		assertEquals(monster.getString(R.string.billing_not_supported_message), billing.getMessage());

		// Each later dialog replaces the latest one, so the checks read the dialog just shown.
		monster.showDialog(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(monster.getString(R.string.cannot_connect_title), shadowOf(dialog).getTitle());
		assertEquals(monster.getString(R.string.cannot_connect_message), shadowOf(dialog).getMessage());

		// The negative button is the learn-more choice; idling the main looper runs anything the
		// click queued before the started activity is read.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent help = shadowOf(monster).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		assertEquals("https://support.google.com/googleplay/?hl=fr&gl=ca", help.getDataString());
	}

	@Test
	public void deviceIdentityForTheEngine() throws Exception {
		// Both permissions must be requested in the manifest, because the identity methods read
		// phone state and Wi-Fi state.
		String[] requested = monster.getPackageManager().getPackageInfo(monster.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		assertTrue(Arrays.asList(requested).containsAll(Arrays.asList(
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE)));
		Settings.Secure.putString(monster.getContentResolver(), Settings.Secure.ANDROID_ID,
				"9774d56d682e549c");
		TelephonyManager tm = (TelephonyManager) monster.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("356938035643809");
		shadowOf(tm).setSimSerialNumber("89014103211118510720");

		// With unchanged inputs the id is the same on each call; changing only the Android id
		// changes it, so the Android id feeds into it.
		String id = monster.GenerateUniqueId();
		assertEquals(id, monster.GenerateUniqueId());
		Settings.Secure.putString(monster.getContentResolver(), Settings.Secure.ANDROID_ID,
				"9774d56d682e549d");
		assertNotEquals(id, monster.GenerateUniqueId());

		WifiManager wifi = (WifiManager) monster.getSystemService(Context.WIFI_SERVICE);
		android.net.wifi.WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
		shadowOf(wifi).setConnectionInfo(info);
		// The MAC address comes back without colons, e.g. aa:bb:cc:dd:ee:ff gives aabbccddeeff;
		// with no address the fixed text notmacAddress is returned.
		assertEquals("aabbccddeeff", monster.GenerateMacAddress());
		shadowOf(info).setMacAddress(null);
		assertEquals("notmacAddress", monster.GenerateMacAddress());

		ShadowBuild.setModel("Palace Phone 7");
		assertEquals("Palace Phone 7", monster.GetDeviceModel());
	}

	@Test
	public void shareSuccessHandsThePlatformNumberToTheNativeSide() {
		ShareContentSuccess share = new ShareContentSuccess();
		share.SHCSuccess(3);
		// NativeShare records the number in place of the native call, so the list holds exactly
		// one forwarded 3.
		assertEquals(Arrays.asList(3), ((TestShadows.NativeShare) Shadow.extract(share)).shared);
	}
}
