/*
 * Launches the game through Launch.game and drives its static entry points, then checks where its
 * ads, banner, splash and analytics end up. The ad classes answer loads on the main looper, so
 * each test idles it, or moves its clock past SHOW_MS or the banner timeout, before reading the
 * static flags that the ad callbacks set. MobAdManager.sNoFill turns every ad load into a failure,
 * and it is reset after each test so that one test's setting cannot leak into the next.
 */
package com.dream.yqllk;

import static com.dream.yqllk.FruitMania_NewSdk.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.a.a_2;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.time.Duration;
import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The game activity's start, ads and splash, called as the native side calls them. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@After
	public void fill() {
		MobAdManager.sNoFill = false;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Unlike idle, this moves the looper clock forward, so posts delayed by up to ms also run.
	 */
	private static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The listener that loadInterstitialAd sets logs each show of the interstitial. */
	private static boolean interstitialShown() {
		return ShadowLog.getLogsForTag("FruitManiaTest").stream().anyMatch(l -> l.msg.equals("onAdShow"));
	}

	/**
	 * Without these two grants, the launch starts no splash ad at all, as
	 * startWithoutPermissionsShowsNoSplash checks.
	 */
	private static void grant() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@Test
	public void startShowsGameViewAndBannerLoadsAdsAndSplash() throws Exception {
		grant();
		try (MockedStatic<UMGameAgent> game = mockStatic(UMGameAgent.class);
				MockedStatic<MobclickAgent> umeng = mockStatic(MobclickAgent.class)) {
			ActivityController<FruitMania_NewSdk> controller = Launch.game();
			FruitMania_NewSdk activity = controller.get();
			ViewGroup content = activity.findViewById(android.R.id.content);
			// The surface view's config chooser is read by reflection; the expected sizes (5-6-5
			// colour with no alpha, 16-bit depth and 8-bit stencil) pin the GL format the game
			// asks for.
			Object chooser = ReflectionHelpers.getField((Cocos2dxGLSurfaceView) content.getChildAt(0), "mEGLConfigChooser");
			String[] sizes = {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"};
			int[] expected = {5, 6, 5, 0, 16, 8};
			for (int i = 0; i < sizes.length; i++) {
				assertEquals(sizes[i], expected[i], (int) ReflectionHelpers.getField(chooser, sizes[i]));
			}
			assertSame(content, layoutBanner.getParent());
			assertSame(mBannerAd.getAdView(), layoutBanner.getChildAt(0));
			// All four ads have loaded by this point, because Launch idles the main looper after
			// setup and so lets each load answer.
			assertEquals(1, sVideoADStatus);
			assertEquals(1, sVideoADStatus2);
			assertTrue(mInterstitialFlag);
			assertTrue(mInterstitialVideoFlag);
			// Permissions were granted, so a splash is still showing and the status reads false.
			assertFalse(getSplashStatus());
			game.verify(() -> UMGameAgent.init(activity));
			umeng.verify(() -> MobclickAgent.onResume(activity));
			controller.pause();
			umeng.verify(() -> MobclickAgent.onPause(activity));

			// A second instance that is not the task root is expected to skip setup: the banner
			// object stays the same, and times(1) counts only the first launch's init.
			ActivityController<FruitMania_NewSdk> second = org.robolectric.Robolectric.buildActivity(FruitMania_NewSdk.class);
			shadowOf(second.get()).setIsTaskRoot(false);
			Object banner = mBannerAd;
			second.create();
			assertSame(banner, mBannerAd);
			game.verify(() -> UMGameAgent.init(any()), times(1));
		}
	}

	@Test
	public void startWithoutPermissionsShowsNoSplash() throws Exception {
		Launch.game();
		assertNull(mSplashAd);
		assertTrue(getSplashStatus());
	}

	@Test
	public void rewardVideoPlaysFromEitherSlotThenReportsNoneReady() throws Exception {
		FruitMania_NewSdk activity = Launch.game().get();
		assertEquals(1, GetVideoADStatus());
		try (MockedStatic<MobclickAgent> umeng = mockStatic(MobclickAgent.class)) {
			PlayVideoAD(5);
			umeng.verify(() -> MobclickAgent.onEventValue(activity, "VideoAdsTotal",
					Collections.singletonMap("DoubleCoinFree", "1"), 1));
		}
		// Worked trace: PlayVideoAD(5) plays slot one and leaves slot two ready; PlayVideoAD(1)
		// plays slot two; PlayVideoAD(2) finds neither ready, so the play status becomes 2. Each
		// reload is only posted, so both statuses return to 1 only after idle runs them.
		assertEquals(1, GetVideoADPlayStatus());
		assertFalse(mRewardVideoAd.isReady());
		assertTrue(mRewardVideoAd2.isReady());

		PlayVideoAD(1);
		assertEquals(1, GetVideoADPlayStatus());
		assertFalse(mRewardVideoAd2.isReady());

		PlayVideoAD(2);
		assertEquals(2, GetVideoADPlayStatus());

		assertEquals(0, GetVideoADStatus());
		idle();
		assertEquals(1, GetVideoADStatus());
		assertEquals(1, sVideoADStatus2);
	}

	@Test
	public void interstitialVideoFirstThenInterstitialElseLoadBoth() throws Exception {
		Launch.game();
		ShadowLog.clear();
		// The two calls differ only in the middle argument: with 1 the video flag stays set, while
		// with 2 the video plays and clears the flag, and the plain interstitial stays unshown.
		GoogleShowInterstitial2(0, 1, 0);
		assertTrue(mInterstitialVideoFlag);

		GoogleShowInterstitial2(0, 2, 0);
		assertFalse(mInterstitialVideoFlag);
		assertFalse(interstitialShown());

		// With the video used up, the plain interstitial is shown, and the video's reload lands
		// once the looper idles.
		GoogleShowInterstitial(0, 0);
		assertTrue(interstitialShown());
		idle();
		assertTrue(mInterstitialVideoFlag);

		mInterstitialFlag = mInterstitialVideoFlag = false;
		GoogleShowInterstitial(0, 0);
		idle();
		assertTrue(mInterstitialFlag);
		assertTrue(mInterstitialVideoFlag);
	}

	@Test
	public void giftAdHidesBannerAndShowsElseLoadsAndRetriesAfterFailure() throws Exception {
		Launch.game();
		ShadowLog.clear();
		PlayGiftAD();
		assertEquals(View.GONE, layoutBanner.getVisibility());
		assertTrue(interstitialShown());

		GoogleShowBanner(0);
		mInterstitialFlag = false;
		// Under no fill, the gift call finds no interstitial, so it brings the banner back and its
		// reload fails, which leaves the flag false.
		MobAdManager.sNoFill = true;
		PlayGiftAD();
		idle();
		assertEquals(View.VISIBLE, layoutBanner.getVisibility());
		assertFalse(mInterstitialFlag);
		MobAdManager.sNoFill = false;
		// Real time, not looper time: the test expects the retry after a failed load to wait on
		// the wall clock and then post its reload to the main looper, where idle runs it. 7000 ms
		// must outlast that wait.
		Thread.sleep(7000);
		idle();
		assertTrue(mInterstitialFlag);
	}

	@Test
	public void touTiaoInteractionAdReplacesInterstitialAndReloadsOnClose() throws Exception {
		Launch.game();
		Object old = mInterstitialAd;
		// The call swaps in a new interstitial object; after the gift call and an idle, the flag
		// shows that the new one has loaded.
		loadTouTiaoInteractionAd();
		assertNotSame(old, mInterstitialAd);
		mInterstitialFlag = false;
		PlayGiftAD();
		idle();
		assertTrue(mInterstitialFlag);

		ShadowLog.clear();
		mInterstitialVideoFlag = false;
		GoogleShowInterstitial(0, 0);
		// Clearing the flag after the show means the later true proves a reload that the ad's
		// close started. The missing onAdShow log shows that the replacement's listener is not the
		// logging one from loadInterstitialAd.
		mInterstitialFlag = false;
		idle();
		assertTrue(mInterstitialFlag);
		assertFalse(interstitialShown());
	}

	@Test
	public void bannerShowsHidesAndSwitchesOnceToBackupOnFailure() throws Exception {
		Launch.game();
		ViewGroup banner = (ViewGroup) mBannerAd.getAdView();
		View primary = banner.getChildAt(0);
		GoogleRemoveBanner();
		assertEquals(View.GONE, layoutBanner.getVisibility());
		GoogleShowBanner(0);
		assertEquals(View.VISIBLE, layoutBanner.getVisibility());
		// 5000 ms in all: the primary's load answers as soon as the looper runs, well before the
		// 3000 ms timeout, so the primary view stays mounted.
		idleFor(BannerAd.TIMEOUT_MS + 2000);
		assertSame(primary, banner.getChildAt(0));

		Launch.game();
		banner = (ViewGroup) mBannerAd.getAdView();
		primary = banner.getChildAt(0);
		// With no fill, the primary load fails and the backup view replaces it without waiting for
		// the timeout.
		MobAdManager.sNoFill = true;
		GoogleShowBanner(0);
		idle();
		assertNotSame(primary, banner.getChildAt(0));
		assertEquals(0, sVideoADStatus);
	}

	@Test
	public void bannerSwitchesToBackupOnTimeoutAndOnlyOnce() {
		// Two plain views let the test tell by identity which factory's ad is mounted; each
		// factory also keeps the listener it is handed, so the test can fire failures by hand.
		View[] views = {new View(RuntimeEnvironment.getApplication()), new View(RuntimeEnvironment.getApplication())};
		com.opos.mobad.ad.a.b[] listeners = new com.opos.mobad.ad.a.b[2];
		com.opos.mobad.ad.a.a_2[] ads = new com.opos.mobad.ad.a.a_2[2];
		for (int i = 0; i < 2; i++) {
			ads[i] = mock(com.opos.mobad.ad.a.a_2.class);
			when(ads[i].b()).thenReturn(views[i]);
		}
		a_2 banner = new a_2(RuntimeEnvironment.getApplication(), l -> {
			listeners[0] = l;
			return ads[0];
		}, 1000, l -> {
			listeners[1] = l;
			return ads[1];
		});
		com.opos.mobad.ad.a.b listener = mock(com.opos.mobad.ad.a.b.class);
		banner.a(listener);
		banner.a();
		// With 1000 passed as the timeout, the child is still the first view at 999 ms and becomes
		// the second view at 1000 ms.
		idleFor(999);
		assertSame(views[0], ((ViewGroup) banner.b()).getChildAt(0));
		idleFor(1);
		assertSame(views[1], ((ViewGroup) banner.b()).getChildAt(0));
		verify(ads[0]).c();
		verify(ads[1]).a();

		// A failure from the backup reaches the outer listener with the same code and message, and
		// no further switch follows, so the backup view stays.
		listeners[1].a(3, "failed");
		idle();
		verify(listener).a(3, "failed");
		assertSame(views[1], ((ViewGroup) banner.b()).getChildAt(0));

		// When the backup factory returns null, a failure of the first ad goes straight to the
		// outer listener.
		a_2 noBackup = new a_2(RuntimeEnvironment.getApplication(), l -> {
			listeners[0] = l;
			return ads[0];
		}, 1000, l -> null);
		noBackup.a(listener);
		noBackup.a();
		listeners[0].a(4, "failed");
		idle();
		verify(listener).a(4, "failed");
	}

	@Test
	public void inGameSplashSwallowsKeysUntilDismissedOrFailed() throws Exception {
		grant();
		FruitMania_NewSdk activity = Launch.game().get();
		// While the splash shows, even HOME is reported as handled; after SHOW_MS the dismissal
		// sets the status and keys pass through again.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
		idleFor(SplashAd.SHOW_MS);
		assertTrue(getSplashStatus());
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));

		MobAdManager.sNoFill = true;
		// A new splash under no fill reads as unfinished until its failure callback runs on the
		// looper.
		initSplashAD();
		assertFalse(getSplashStatus());
		idle();
		assertTrue(getSplashStatus());
	}

	@Test
	public void inGameSplashTeardownWaitsForResume() throws Exception {
		grant();
		ActivityController<FruitMania_NewSdk> controller = Launch.game();
		// The dismissal arrives while the activity is paused, but the status changes only on
		// resume.
		controller.pause();
		idleFor(SplashAd.SHOW_MS);
		assertFalse(getSplashStatus());
		controller.resume();
		assertTrue(getSplashStatus());
	}

	@Test
	public void destroyReleasesAds() throws Exception {
		grant();
		ActivityController<FruitMania_NewSdk> controller = Launch.game();
		View banner = mBannerAd.getAdView();
		// Destroy is expected to drop the reward ad, hide the banner view and settle the splash
		// status.
		controller.destroy();
		assertNull(mRewardVideoAd);
		assertEquals(View.GONE, banner.getVisibility());
		assertTrue(getSplashStatus());
	}
}
