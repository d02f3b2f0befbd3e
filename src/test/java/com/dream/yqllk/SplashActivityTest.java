/*
 * Opens SplashActivity the way the game does and checks its three paths: a first launch asks for
 * permissions, a denial leaves without an ad, and a later launch with permission leaves after the
 * ad. The two preference flags written in open select the path, and they also decide whether the
 * game is started again.
 */
package com.dream.yqllk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.heytap.msp.mobad.api.ad.SplashAd;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** GoogleShowStartBanner opens SplashActivity, which asks for permissions, shows its ad and leaves. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

	private static ActivityController<SplashActivity> open(String firstIn, String enterGame) throws Exception {
		FruitMania_NewSdk game = Launch.game().get();
		Context app = RuntimeEnvironment.getApplication();
		// commit writes at once, so the flags are in place before the splash activity reads them.
		app.getSharedPreferences("atw", Context.MODE_PRIVATE).edit().putString("FirstEnterSpalash", enterGame)
				.putString("FirstIn", firstIn).commit();
		FruitMania_NewSdk.GoogleShowStartBanner(0);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SplashActivity.class, intent).setup();
	}

	private static boolean opensGame(SplashActivity splash) {
		// Drains every intent the splash started, since the game need not be the first or only
		// one.
		for (Intent intent; (intent = shadowOf(splash).getNextStartedActivity()) != null; ) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(FruitMania_NewSdk.class.getName())) {
				return true;
			}
		}
		return false;
	}

	private static void showAd() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAd.SHOW_MS));
	}

	@Test
	public void firstLaunchAsksPermissionsThenShowsAdAndOpensGameOnce() throws Exception {
		SplashActivity splash = open("true", "true").get();
		assertEquals(Arrays.asList(PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION),
				Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
		// While the permission request is open, back is consumed and the page stays.
		assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(splash.isFinishing());

		// Robolectric answers no permission dialog, so the grant is set first and the result is
		// delivered by hand with request code 100.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
		splash.onRequestPermissionsResult(100, new String[] {PHONE}, new int[] {PackageManager.PERMISSION_GRANTED});
		showAd();
		assertTrue(splash.isFinishing());
		assertTrue(opensGame(splash));
		assertEquals("false", splash.getSharedPreferences("atw", Context.MODE_PRIVATE).getString("FirstEnterSpalash", null));
	}

	@Test
	public void deniedPhonePermissionLeavesWithoutAd() throws Exception {
		SplashActivity splash = open("true", "false").get();
		splash.onRequestPermissionsResult(100, new String[] {PHONE}, new int[] {PackageManager.PERMISSION_DENIED});
		assertTrue(splash.isFinishing());
		assertFalse(opensGame(splash));

		// With neither flag set and no grant, the splash leaves at once with a toast and asks for
		// nothing.
		splash = open("false", "false").get();
		assertTrue(splash.isFinishing());
		assertNotNull(ShadowToast.getLatestToast());
		assertFalse(opensGame(splash));
	}

	@Test
	public void laterLaunchWithPermissionLeavesAfterAdOnlyWhenResumed() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
		ActivityController<SplashActivity> controller = open("false", "false");
		assertNull(shadowOf(controller.get()).getLastRequestedPermission());
		// Pausing before SHOW_MS passes shows that the exit waits for resume; with
		// FirstEnterSpalash false, the game is not opened afterwards.
		controller.pause();
		showAd();
		assertFalse(controller.get().isFinishing());
		controller.resume();
		assertTrue(controller.get().isFinishing());
		assertFalse(opensGame(controller.get()));
	}
}
