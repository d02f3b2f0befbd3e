/*
 * Drives the game activity's static entry points directly and checks their effects through
 * Robolectric shadows and Mockito static mocks: started intents, web view loads, analytics calls,
 * toasts, logs and process state. Each test gets a freshly launched activity from Launch.game, and
 * the analytics verifications expect the static calls to use that activity as their context.
 * Static mocks live only inside their try-with-resources block, so the real analytics class is
 * back once each block closes.
 */
package com.dream.yqllk;

import static com.dream.yqllk.FruitMania_NewSdk.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.nearme.game.sdk.GameCenterSDK;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The game activity's static API, called as the native side calls it. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
	private FruitMania_NewSdk game;

	@Before
	public void start() throws Exception {
		game = Launch.game().get();
	}

	private static Map<String, String> map(String key, String value) {
		return Collections.singletonMap(key, value);
	}

	/**
	 * Pops the next intent the game started and builds the web page from it through the full
	 * create-to-resume cycle, so the page has already loaded its first URL. It must follow a call
	 * that starts the page; with nothing started the intent is null and the test fails there.
	 */
	private WebViewActivity openWebView() {
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
	}

	@Test
	public void offerPagesOpenInWebViewAndBackWalksHistory() {
		// The two offer calls are told apart by the reward counter: ShowOfferAD leaves 1 and
		// GoogleShowOffer leaves 2, each opening its own first page, and GoogleResetReward brings
		// the counter back to 0.
		ShowOfferAD();
		assertEquals(1, GoogleGetReward());
		WebViewActivity page = openWebView();
		WebView view = page.findViewById(R.id.wv_webview);
		assertEquals("http://www.studio.example/conditioncn.html", shadowOf(view).getLastLoadedUrl());
		// A true result means the page's client loads the link itself in the same view, as the
		// next assertion checks.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://studio.example/next.html"));
		assertEquals("http://studio.example/next.html", shadowOf(view).getLastLoadedUrl());
		// Two history entries let back step exactly once: the first press goes back and leaves one
		// entry, so the second press has nothing to go back to and finishes the page.
		shadowOf(view).pushEntryToHistory("http://www.studio.example/conditioncn.html");
		shadowOf(view).pushEntryToHistory("http://studio.example/next.html");
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(view).getGoBackInvocations());
		assertFalse(page.isFinishing());
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());

		GoogleShowOffer();
		assertEquals(2, GoogleGetReward());
		assertEquals("http://studio.example/privacycn.html", shadowOf((WebView) openWebView().findViewById(R.id.wv_webview)).getLastLoadedUrl());
		GoogleResetReward();
		assertEquals(0, GoogleGetReward());
	}

	@Test
	public void autoLoginFlagIsKept() {
		assertFalse(GetIsAutoLogin());
		AutoLogin(true);
		assertTrue(GetIsAutoLogin());
		AutoLogin(false);
		assertFalse(GetIsAutoLogin());
	}

	@Test
	public void analyticsEventsCarryTheirMaps() {
		// The mock records each onEventValue call and runs none, so each verify pins the exact
		// event name, attribute map and count that an entry point builds.
		try (MockedStatic<MobclickAgent> umeng = mockStatic(MobclickAgent.class)) {
			UmengLevelCross(7);
			umeng.verify(() -> MobclickAgent.onEventValue(game, "LevelCross", map("levelNum", "7"), 1));
			UmengInterstitialRecord(3);
			umeng.verify(() -> MobclickAgent.onEventValue(game, "InterstitialAdsTotal", map("AdsCompeleteInterstitial", "1"), 1));
			// Of the two values tried, only 3 yields an attribute; with 9 the same event goes out
			// with an empty map.
			UmengInterstitialRecord(9);
			umeng.verify(() -> MobclickAgent.onEventValue(game, "InterstitialAdsTotal", Collections.emptyMap(), 1));
			UmengIconCount(1);
			umeng.verify(() -> MobclickAgent.onEventValue(game, "BubbleFruit", map("BubbleFruit", "1"), 1));
			// Argument order differs between these two: UmengLevelCount(12, 14) reports its first
			// argument, 12, while UmengBuyCount(9, 4) reports its second, 4, each under its own
			// key and with a count of 0.
			UmengLevelCount(12, 14);
			umeng.verify(() -> MobclickAgent.onEventValue(game, "LevelCount", map("BeginLevelVideo", "12"), 0));
			UmengBuyCount(9, 4);
			umeng.verify(() -> MobclickAgent.onEventValue(game, "BuyCount", map("RemoveADSLayer", "4"), 0));
			umengOnEventValue("Shop", "coins", "50", 3);
			umeng.verify(() -> MobclickAgent.onEventValue(game, "Shop", map("coins", "50"), 3));
		}
	}

	@Test
	public void payButtonClearsPendingPayBackAndSendsPayKick() {
		try (MockedStatic<MobclickAgent> umeng = mockStatic(MobclickAgent.class)) {
			// A pending result of 3 reads back as 0 after the first pay call, and an identical
			// second call then reads back -1, so the outcome depends on the value left by the
			// previous call.
			m_iPayback = 3;
			BillPayButtonCall(8);
			assertEquals(0, GetBillPayBack());
			umeng.verify(() -> MobclickAgent.onEventValue(game, "PayKick", map("iap_gold_01", "1"), 0));
			BillPayButtonCall(8);
			assertEquals(-1, GetBillPayBack());
		}
	}

	@Test
	public void storeShareAndSocialIntents() {
		try (MockedStatic<MobclickAgent> umeng = mockStatic(MobclickAgent.class)) {
			// With 2 the call opens a store page and also reports a Numberpk event.
			MoreGameViewInMarket(2);
			umeng.verify(() -> MobclickAgent.onEventValue(game, "Numberpk", map("Numberpk", "1"), 1));
		}
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("market://details?id=com.numberpk.md"), intent.getData());

		GoogleLike();
		intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=com.dream.yqllk"), intent.getData());
		assertNull(intent.getPackage());

		GoogleShare();
		intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals(game.getString(R.string.app_name) + " - Play Free!", intent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Tap market://details?id=com.dream.yqllk to start.", intent.getStringExtra(Intent.EXTRA_TEXT));

		GoogleToFaceBook();
		assertEquals(Uri.parse("https://social.example/ExampleStudio/"), shadowOf(game).getNextStartedActivity().getData());

		// From here on, Robolectric throws when no activity resolves an intent, as on a device
		// with no store or share target; GoogleLike and GoogleShare are expected to return without
		// throwing and to start nothing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		GoogleLike();
		GoogleShare();
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void exitWaitsForUnfinishedSplashThenEndsProcess() {
		// With the splash marked unfinished, the first exit call only settles the splash state and
		// keeps the process alive; the second call finishes the activity and kills the process.
		mSplashAdFinished = false;
		GoogleExitGame();
		assertTrue(getSplashStatus());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		GoogleExitGame();
		assertTrue(game.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void playerChecksShowAgeToastsAndSendTokenOn() {
		GameCenterSDK center = GameCenterSDK.getInstance();
		// Only the first setPlayer argument changes between 15 and 18, and each value gets its own
		// toast text.
		center.setPlayer(15, "tok", "sso");
		getVerifiedInfo();
		assertEquals("\u5df2\u5b9e\u540d\u4f46\u672a\u6210\u5e74\uff0c\u8bf7\u5408\u7406\u5206\u914d\u65f6\u95f4\u52ff\u6c89\u8ff7",
				ShadowToast.getTextOfLatestToast());
		center.setPlayer(18, "tok", "sso");
		getVerifiedInfo();
		assertEquals("\u5df2\u5b9e\u540d\u4e14\u5df2\u6210\u5e74\uff0c\u5c3d\u60c5\u73a9\u6e38\u620f\u5427~",
				ShadowToast.getTextOfLatestToast());

		// Logs are cleared before each call so that the check sees only that call's output; with a
		// null ssoid nothing at all is logged under the tag.
		ShadowLog.clear();
		doGetTokenAndSsoid();
		assertTrue(ShadowLog.getLogsForTag("GameCenterSDK").stream().anyMatch(l -> l.msg.equals("doGetUserInfo token=tok ssoid=sso")));
		center.setPlayer(18, "tok", null);
		ShadowLog.clear();
		doGetTokenAndSsoid();
		assertTrue(ShadowLog.getLogsForTag("GameCenterSDK").isEmpty());

		// Codes 1012 and 1013 each give a toast that begins with the failure message, while 1001
		// gives none; that case is checked by the unchanged toast count, because the latest toast
		// would still be the one from 1013.
		center.setFailure("m", 1012);
		getVerifiedInfo();
		assertEquals("m\uff0c\u8fd8\u53ef\u4ee5\u7ee7\u7eed\u73a9\u6e38\u620f", ShadowToast.getTextOfLatestToast());
		center.setFailure("m", 1013);
		getVerifiedInfo();
		assertEquals("m,\u8bf7\u9000\u51fa\u6e38\u620f\u91cd\u65b0\u5f00\u59cb", ShadowToast.getTextOfLatestToast());
		int shown = ShadowToast.shownToastCount();
		center.setFailure("m", 1001);
		getVerifiedInfo();
		assertEquals(shown, ShadowToast.shownToastCount());
	}

	@Test
	public void postMsgShowsToast() {
		PostMsg("hello");
		// The toast is read only after the main looper has run its queued work, so a toast that
		// PostMsg posts to the main thread is seen too.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}
}
