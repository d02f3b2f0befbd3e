/*
 * Hosts a Cocos2d-x game activity and exposes static entry points for ads, analytics, sharing,
 * store links and Game Center account calls. onCreate keeps a static reference to the root
 * activity and adds a bottom banner frame. It then starts loading two reward video slots, a plain
 * interstitial and an interstitial video, and builds the splash ad only when phone-state and
 * storage permissions are granted. Ad SDK callbacks write shared static status fields, and polling
 * getters such as GetVideoADStatus and GetVideoADPlayStatus hand those fields back. Most entry
 * points dereference mInstance or mContext, so onCreate must have run as task root before any of
 * them is called.
 */
package com.dream.yqllk;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the listener for the first reward video slot and for the banner. The
 * second slot and both interstitials use separate listener objects.
 */
public class FruitMania_NewSdk extends Cocos2dxActivity implements IRewardVideoAdListener, IBannerAdListener{
	
	

	public static final String GOOGLE_MARKET_PREFIX = "market://details?id=";
	/**
	 * Set only in onCreate, and only when the activity is the task root. Every static entry point
	 * that posts to the UI thread or starts an activity goes through this field.
	 */
	private static Cocos2dxActivity mInstance;
	private static Context mContext;
	
	/**
	 * Only BillPayButtonCall writes this value (3 becomes 0, anything else becomes -1), and
	 * GetBillPayBack returns it as is.
	 */
	public static int m_iPayback;
	public static String mIapStr;
	public static ArrayList<String> productIdList = new ArrayList<String>();
	/**
	 * Ready state of reward slot 1: 1 after onAdSuccess, and 0 after a failure with a code, after
	 * play completes, or when PlayVideoAD starts.
	 */
	public static int sVideoADStatus = 0;
	/**
	 * Ready state of reward slot 2, kept by mIRewardVideoAdListener2 in the same way as slot 1.
	 */
	public static int sVideoADStatus2 = 0;
	/**
	 * Play outcome shared by both reward slots: PlayVideoAD resets it to 0, onReward sets 1, and a
	 * play error or no ready slot sets 2.
	 */
	public static int sVideoADPlayStatus = 0;
	public static int sVideoType = 0;
	/**
	 * Records which offer entry opened WebViewActivity: ShowOfferAD sets 1, GoogleShowOffer sets
	 * 2, and GoogleResetReward clears it to 0.
	 */
	public static int sReward = 0;
	/**
	 * Set by the interstitial onAdReady and cleared whenever PlayGiftAD or GoogleShowInterstitial
	 * shows it. It tells those callers a show can happen now instead of only a load.
	 */
	public static boolean mInterstitialFlag = false;
	public static boolean mInterstitialVideoFlag = false;
	public static String mADID = "0";
	private static final String TAG = "====FruitMania_NewSdk====";
	private static final String INTER_TAG = "FruitManiaTest";
	public static int mGoogleLoginStatus = 0;
	public static RewardVideoAd mRewardVideoAd = null;
	public static RewardVideoAd mRewardVideoAd2 = null;
	public static IRewardVideoAdListener mRewardVideoAdlisten;
	public static InterstitialAd mInterstitialAd = null;
	public static InterstitialVideoAd mInterstitialVideoAd = null;
	public static int mInterstitialNum = 0;
	public static SplashAd mSplashAd = null;
	public static BannerAd mBannerAd = null;
	public static RelativeLayout mAdContainer = null;
	public  static FrameLayout layoutBanner;
	/**
	 * Starts false and is false while the activity is paused. next() destroys the splash only when
	 * this is true, and otherwise sets it true, so a dismissal that arrives while paused is
	 * finished on the next onResume.
	 */
	private static boolean mCanJump = false;
	/**
	 * Starts true and is false only while a splash ad is being built or shown. onKeyDown swallows
	 * back/home while it is false, and GoogleExitGame treats a false value as a request to stop
	 * waiting instead of exiting.
	 */
	public static boolean mSplashAdFinished = true;

	public static String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setEnableVirtualButton(false);
		super.onCreate(savedInstanceState);
		// A non-root instance returns right after base setup, so statics, ads and the banner stay
		// bound to whichever instance first ran the code below.
		if (!this.isTaskRoot())
		{
			return;
		}

		mInstance = this;
		mContext = this;
		UMGameAgent.setDebugMode(false);
		UMGameAgent.init(mInstance);

		// A full-width, wrap-height frame pinned to the bottom over the GL view.
		// GoogleRemoveBanner and GoogleShowBanner only toggle this frame's visibility.
		layoutBanner = new FrameLayout(this);
		addContentView(layoutBanner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		mBannerAd = new BannerAd(this, "YOUR_BANNER_POS_ID");
		mBannerAd.setAdListener(this);
		layoutBanner.addView(mBannerAd.getAdView());

		// Each loader creates its ad lazily, so these calls also create the instances that the
		// static show methods later use.
		loadVideo();
		loadInterstitialAd();
		loadInterstitialVideoAd();
		// When a permission is missing, hasNecessaryPMSGranted also marks the splash finished, so
		// keys are not swallowed for a splash that never starts.
		if (hasNecessaryPMSGranted()) {
			initSplashAD();
		}

	}

	/**
	 * Builds the splash with a 3 s fetch timeout and marks it unfinished. Any failure, including an
	 * exception thrown here, marks the splash finished so key swallowing and the exit flow stop
	 * waiting for it.
	 */
	public static void initSplashAD()
	{
		try {
			// Cleared before the build so onKeyDown starts swallowing back/home from this point.
			// Every failure path below sets it back to true.
			mSplashAdFinished = false;
			SplashAdParams splashAdParams = new SplashAdParams.Builder()
					.setFetchTimeout(3000)
					.setTitle("缤纷连连消")
					.setDesc("2020超高人气的连线消除")
					.setShowPreLoadPage(false)
					.build();

			// 广告加载回调监听
			ISplashAdListener splashAdListener = new ISplashAdListener() {
				@Override
				public void onAdDismissed() {
					Log.d("splashAdDebug", "onAdDismissed");
					// Dismissal is routed through next() so the splash is destroyed at once only
					// when the activity is resumed, and otherwise on the next onResume.
					next();
				}

				@Override
				public void onAdShow() {
					Log.d("splashAdDebug", "onAdShow");
				}

				@Override
				public void onAdFailed(String message) {
					Log.d("splashAdDebug", "onAdFailed");
					// When mSplashAd has not been assigned yet, this overload changes nothing, and
					// mSplashAdFinished stays false.
					if(mSplashAd != null)
					{
						mSplashAdFinished = true;
						mSplashAd.destroyAd();
					}
				}

				@Override
				public void onAdFailed(int code, String message) {
					Log.d("splashAdDebug", "onAdFailed");
					if(mSplashAd != null)
					{
						mSplashAdFinished = true;
						mSplashAd.destroyAd();
					}
				}

				@Override
				public void onAdClick() {
				}
			};

			// Kept in a static field so the failure callbacks, next() and onDestroy can all
			// destroy the same splash.
			mSplashAd = new SplashAd(mInstance,
					SPLASH_POS_ID,
					splashAdListener,
					splashAdParams);
		}
		catch (Exception e)
		{
			Log.e("SplashAdDebug", "", e);
			mSplashAdFinished = true;
		}
	}

	/**
	 * Returns true once the splash was dismissed, failed, was destroyed, or was never started.
	 */
	public static boolean getSplashStatus()
	{
		return mSplashAdFinished;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		UMGameAgent.onResume(this);
		// The first onResume after onCreate finds false and only arms the flag. A later resume
		// after a paused dismissal finds true, because next() armed it, and destroys the splash.
		if(mCanJump)
		{
			next();
		}
		mCanJump = true;
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Disarmed on pause so a splash dismissed in the background is not destroyed until the
		// user returns.
		mCanJump = false;
		UMGameAgent.onPause(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * With mCanJump true it destroys the splash and marks it finished, or does nothing if there is
	 * none. With mCanJump false it only arms the flag for onResume.
	 */
	private static void next()
	{
		if(mCanJump == true)
		{
			if(mSplashAd != null) {
				mSplashAd.destroyAd();
				mSplashAdFinished = true;
			}
		}
		else
		{
			mCanJump = true;
		}
	}
	
	@Override
	protected void onDestroy() {
		// The reward, interstitial and interstitial video ads are set back to null, so later
		// loads build new instances.
		if(mRewardVideoAd != null)
		{
			mRewardVideoAd.destroyAd();
			mRewardVideoAd = null;
		}
		if(mRewardVideoAd2 != null)
		{
			mRewardVideoAd2.destroyAd();
			mRewardVideoAd2 = null;
		}
		if(mInterstitialAd != null)
		{
			mInterstitialAd.destroyAd();
			mInterstitialAd = null;
		}
		if(mInterstitialVideoAd != null)
		{
			mInterstitialVideoAd.destroyAd();
			mInterstitialVideoAd = null;
		}
		if(mBannerAd != null)
		{
			// The banner is destroyed but left assigned, unlike the other ads.
			mBannerAd.destroyAd();
		}
		if(mSplashAd != null)
		{
			mSplashAd.destroyAd();
			mSplashAdFinished = true;
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		 
		super.onBackPressed();

	}
	
	/**
	 * Each call makes its own Timer and runs loadVideo once, 64000 ms (64 s) later, on that
	 * timer's thread. Both onVideoPlayComplete and onVideoPlayClose call it, so one viewing can
	 * schedule two reloads.
	 */
	public void reloadVideo()
	{
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				loadVideo();
			}
		};
		timer.schedule(task, 64000);
	}
	
	
	/**
	 * Creates each reward slot only if it is absent. Slot 1 reports to this activity and slot 2 to
	 * mIRewardVideoAdListener2. Then both slots get a load request with a 3000 ms fetch timeout.
	 */
	public void loadVideo() {
		if(mRewardVideoAd == null) {
			mRewardVideoAd = new RewardVideoAd(mInstance, "YOUR_REWARD_VIDEO_POS_ID", this);
		}
	
		if( mRewardVideoAd != null ) {
			RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder()
					.setFetchTimeout(3000)
					.build();
			mRewardVideoAd.loadAd(rewardVideoAdParams);
		}
		
		if(mRewardVideoAd2 == null) {
			mRewardVideoAd2 = new RewardVideoAd(mInstance, "YOUR_REWARD_VIDEO_POS_ID_2", mIRewardVideoAdListener2);
		}
	
		if( mRewardVideoAd2 != null ) {
			RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder()
					.setFetchTimeout(3000)
					.build();
			mRewardVideoAd2.loadAd(rewardVideoAdParams);
		}
	}

	public static void loadTouTiaoBanner()
	{
	}

	public static void loadTouTiaoRewardVideo()
	{
	}

	/**
	 * Listener for reward slot 2. It keeps sVideoADStatus2 and writes the same shared
	 * sVideoADPlayStatus as slot 1, but unlike slot 1 it schedules no reload on close or
	 * completion.
	 */
	IRewardVideoAdListener mIRewardVideoAdListener2 = new IRewardVideoAdListener() {
		@Override
		public void onVideoPlayStart() {

		}

		@Override
		public void onVideoPlayComplete() {
			sVideoADStatus2 = 0;
		}

		@Override
		public void onVideoPlayError(String errorMsg) {
			sVideoADPlayStatus = 2;
		}

		@Override
		public void onVideoPlayClose(long playTime) {
		}

		@Override
		public void onReward(Object... objects) {
			sVideoADPlayStatus = 1;
		}

		@Override
		public void onAdSuccess() {
			sVideoADStatus2 = 1;
		}

		@Override
		public void onAdClick(long clickTime) {

		}

		@Override
		public void onAdFailed(String message) {
		    sVideoADStatus2 = 0;
		}

		@Override
		public void onAdFailed(int code, String message) {
			sVideoADStatus2 = 0;
		}

		@Override
		public void onLandingPageOpen() {

		}

		@Override
		public void onLandingPageClose() {

		}
	};

	/**
	 * Ready sets mInterstitialVideoFlag. Completion and either failure overload schedule a fresh
	 * load 60 s later through reloadInterstitialVideoAd.
	 */
	IInterstitialVideoAdListener mIInterstitialVideoAdListener = new IInterstitialVideoAdListener() {
		@Override
		public void onAdReady() {
			mInterstitialVideoFlag = true;
			Log.d(INTER_TAG, "mInterstitialVideoFlag onAdReady");
		}

		@Override
		public void onAdClick() {

		}

		@Override
		public void onAdClose() {

		}

		@Override
		public void onAdShow() {

		}

		@Override
		public void onVideoPlayComplete() {
			reloadInterstitialVideoAd();

		}

		@Override
		public void onAdFailed(String message) {
			reloadInterstitialVideoAd();
			Log.d(INTER_TAG, "onAdFailed");
		}

		@Override
		public void onAdFailed(int code, String message) {
			reloadInterstitialVideoAd();
			Log.d(INTER_TAG, "mInterstitialVideoFlag onAdFailed");
		}

	};
	
	/**
	 * One-shot reload of the plain interstitial 6000 ms later on a new Timer thread, used after a
	 * close or a failed request.
	 */
	public void reloadInterstitialAd()
	{
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				loadInterstitialAd();
			}
		};
		timer.schedule(task, 6000);
	}

	public void reloadInterstitialVideoAd()
	{
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				loadInterstitialVideoAd();
			}
		};
		timer.schedule(task, 60000);
	}

	/**
	 * Reuses the existing instance when present, so mIInterstitialVideoAdListener is attached only
	 * once, at creation.
	 */
	public void loadInterstitialVideoAd() {
		if(mInterstitialVideoAd == null) {
			mInterstitialVideoAd = new InterstitialVideoAd(this, "YOUR_INTERSTITIAL_VIDEO_POS_ID", mIInterstitialVideoAdListener);
		}
		if(mInterstitialVideoAd != null)
			mInterstitialVideoAd.loadAd();
	}

	/**
	 * The listener is attached only when the instance is created. Close and both failure overloads
	 * schedule a reload 6 s later, and onAdReady raises mInterstitialFlag.
	 */
	public void loadInterstitialAd() {
		if(mInterstitialAd == null) {
			mInterstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_POS_ID");
			if(mInterstitialAd != null) {
				mInterstitialAd.setAdListener(new IInterstitialAdListener() {
					@Override
					public void onAdShow() {
						Log.d(INTER_TAG, "onAdShow");
					}

					@Override
					public void onAdClose() {
						reloadInterstitialAd();
					}

					@Override
					public void onAdReady() {
						Log.d(INTER_TAG, "Interstitial onAdReady");
						mInterstitialFlag = true;
					}

					@Override
					public void onAdFailed(int code, String reason) {
						reloadInterstitialAd();
						Log.d(INTER_TAG, "请求广告失败. code:" + code + ",msg:" + reason);
					}

					@Override
					public void onAdFailed(String message) {
						reloadInterstitialAd();
						Log.d(INTER_TAG, "请求失败. code:"+","+"msg:" + message);
					}

					@Override
					public void onAdClick() {

					}
				});
			}
		}
		if (mInterstitialAd != null) {
			mInterstitialAd.loadAd();
		}
	}
	
	/**
	 * Both READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE must be granted. No permission is requested
	 * here.
	 */
	private boolean hasNecessaryPMSGranted() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        mSplashAdFinished = true;
        return false;
    }

	/**
	 * Replaces mInterstitialAd with a new instance every call and does not load it. Its listener
	 * reloads the same field on close and ignores failures, so only onAdReady raises
	 * mInterstitialFlag.
	 */
	public static void loadTouTiaoInteractionAd() {
		mInterstitialAd = new InterstitialAd(mInstance, "YOUR_INTERSTITIAL_POS_ID");
		mInterstitialAd.setAdListener(new IInterstitialAdListener() {
			@Override
			public void onAdReady() {
				mInterstitialFlag = true;
			}

			@Override
			public void onAdClose() {
				if (mInterstitialAd != null) {
					mInterstitialAd.loadAd();
				}
			}

			@Override
			public void onAdClick() {

			}

			@Override
			public void onAdFailed(int code, String reason) {

			}

			@Override
			public void onAdFailed(String message) {

			}

			@Override
			public void onAdShow() {

			}
		});
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 6001 is routed to connected(), which has no body in this class, before the
        // base class handles the result.
        if (6001 == requestCode) {
            connected();
        }
        
        super.onActivityResult(requestCode, resultCode, intent);
    }
	
	@Override
	public void onAdShow() {
		
	}
	 
	@Override
	public void onAdClose() {
		
	}

	@Override
	public void onAdClick() {

	}

	@Override
	public void onAdClick(long clickTime) {

	}

	@Override
	public void onAdReady() {

	}

	@Override
	public void onLandingPageClose() {

	}

	@Override
	public void onLandingPageOpen() {

	}

	/**
	 * Slot 1 is ready. GetVideoADStatus will report 1 until a show, completion or failure clears
	 * it.
	 */
	@Override
	public void onAdSuccess() {
		sVideoADStatus = 1;
		Log.d("VideoADS", "onAdSuccess.");
	}

	@Override
	@Deprecated
	public void onAdFailed(int code, String message) {
		Log.e("VideoADS", "\u8bf7\u6c42\u5e7f\u544a\u5931\u8d251. code:" + code + ",msg:" + message);
		Log.d("VideoADS", "onAdFailed.");
		sVideoADStatus = 0;
	}

	/**
	 * This overload only logs and leaves sVideoADStatus unchanged, unlike the overload with a
	 * code.
	 */
	@Override
	public void onAdFailed(String message) {
		Log.e("videoST", "\u8bf7\u6c42\u5e7f\u544a\u5931\u8d251. msg:" + message);
	}

	@Override
	public void onVideoPlayStart() {
		Log.d("VideoADS", "\u89c6\u9891\u5f00\u59cb\u64ad\u653e");
	}

	/**
	 * Completion schedules a new slot 1 load in 64 s and clears the ready state so the game stops
	 * offering this video.
	 */
	@Override
	public void onVideoPlayComplete() {
		reloadVideo();
		Log.d("VideoADS", "\u89c6\u9891\u5e7f\u544a\u64ad\u653e\u5b8c\u6210.");
		sVideoADStatus = 0;
	}

	@Override
	public void onVideoPlayError(String errorMsg) {
		sVideoADPlayStatus = 2;
		Log.d("VideoADS", "\u89c6\u9891\u64ad\u653e\u9519\u8bef\uff0c\u9519\u8bef\u4fe1\u606f=" + errorMsg);
	}

	/**
	 * Closing also schedules a reload, independent of the one scheduled on completion.
	 */
	@Override
	public void onVideoPlayClose(long playTime) {
		reloadVideo();
	}

	/**
	 * Any reward callback marks success for the shared play status, whatever the arguments are.
	 */
	@Override
	public void onReward(Object... objects) {
		sVideoADPlayStatus = 1;
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Swallow back and home while the splash ad is still showing
        if (! mSplashAdFinished && ((keyCode == KeyEvent.KEYCODE_BACK)
            || (keyCode == KeyEvent.KEYCODE_HOME))) {
           // Returning true consumes the event so the base activity never sees it.
           return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests an RGB565 surface with no alpha channel, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		
        return glSurfaceView;
    }
	
	 
	/**
	 * Reads the metrics from mContext, so the activity must exist. Values are in physical pixels.
	 */
	public static int GetScreenWidth() {
		return mContext.getResources().getDisplayMetrics().widthPixels;
	}		
	
	public static int GetScreenHeight() {			
		return mContext.getResources().getDisplayMetrics().heightPixels;
	}
	
	public static float GetScreenDessity() {
		return mContext.getResources().getDisplayMetrics().density;
	}
	
	public static void AutoLogin(Boolean isLogined)
	{
		// Stored in a private preferences file. commit writes synchronously before returning.
		SharedPreferences settings = mInstance.getSharedPreferences("GoogleAutoLogin", Context.MODE_PRIVATE);   
        SharedPreferences.Editor editor = settings.edit();   
        editor.putBoolean("GoogleAutoLoginFlag", isLogined);
        editor.commit();
	}
	
	public static Boolean GetIsAutoLogin()
	{
	    SharedPreferences preferences = mInstance.getSharedPreferences("GoogleAutoLogin", Context.MODE_PRIVATE);   
	    // Returns false when the flag has never been saved.
	    return preferences.getBoolean("GoogleAutoLoginFlag", false);
	     
	}
	
	public static int GetBillPayBack()
	{
		return m_iPayback;
	}
	
	public static void InitIapData()
	{
	}
	
	public static int GoogleLoginStatus() {
		return mGoogleLoginStatus;
	}

	public static void UmengLevelCross(int level) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("levelNum", level+"");
		// The level is sent as a string attribute with a count of 1 on the LevelCross event.
		MobclickAgent.onEventValue(mContext, "LevelCross", map, 1);
	}

	// umeng InterstitialAdsTotal
	public static void UmengInterstitialRecord(int type) {
		HashMap<String, String> map = new HashMap<String, String>();
		// A type outside 1 to 5 still sends the event, but with an empty attribute map.
		if (type == 1)
			map.put("GiftShut", "1");
		else if (type == 2)
			map.put("AdsGiftShow", "1");
		else if (type == 3)
			map.put("AdsCompeleteInterstitial", "1");
		else if (type == 4)
			map.put("GiftShow", "1");
		else if (type == 5)
			map.put("CompeleteInterstitial", "1");
		MobclickAgent.onEventValue(mInstance, "InterstitialAdsTotal", map, 1);
	}
	
	
	/**
	 * Returns 1 when slot 1 is ready, otherwise the state of slot 2. Each slot found at 0 gets a
	 * new load posted to the UI thread. Example: slot 1 at 0 and slot 2 at 1 requests a slot 1
	 * load and returns 1. Both at 0 requests both loads and returns 0.
	 */
	public static int GetVideoADStatus() {
		int videoStatus = sVideoADStatus;
		if(videoStatus == 0) {
			mInstance.runOnUiThread(new Runnable() {
				public void run() {
					if (mRewardVideoAd != null) {
						RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder()
								.setFetchTimeout(3000)
								.build();
						mRewardVideoAd.loadAd(rewardVideoAdParams);
					}
		        }
			});
		}
		if(videoStatus == 0) {
			videoStatus = sVideoADStatus2;
			if(videoStatus == 0) {
				mInstance.runOnUiThread(new Runnable() {
					public void run() {
						if (mRewardVideoAd2 != null) {
							RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder()
									.setFetchTimeout(3000)
									.build();
							mRewardVideoAd2.loadAd(rewardVideoAdParams);						}
					}
				});
			}
		}
		
		return videoStatus;
	}
	
	
	public static int GetVideoADPlayStatus() { 
		return sVideoADPlayStatus;
	}
	
	public static int GetGiftADStatus() {
		 return 1; 
	}
	
	/**
	 * sVideoType is set to 0 whatever videoType is. videoType only chooses the attribute logged
	 * with VideoAdsTotal, and values outside 1 to 12 log an empty map.
	 */
	public static void PlayVideoAD(int videoType) {
		sVideoType = 0;
		HashMap<String, String> map = new HashMap<String, String>();
		if (videoType == 1)
			map.put("ShopFree", "1");
		else if (videoType == 2)
			map.put("Relife1", "1");
		else if (videoType == 3)
			map.put("LevelChooseFree", "1");
		else if (videoType == 4)
			map.put("LevelCompleteFree", "1");
		else if (videoType == 5)
			map.put("DoubleCoinFree", "1");
		else if (videoType == 6)
			map.put("GetLifeFree", "1");
		else if (videoType == 7)
			map.put("LuckyWheelFree", "1");
		else if (videoType == 8)
			map.put("ToolBuyFree", "1");
		else if (videoType == 9)
			map.put("PlayingGameVideo", "1");
		else if (videoType == 10)
			map.put("LifeCoinVideo", "1");
		else if (videoType == 11)
			map.put("BeginLevelVideo", "1");
		else if (videoType == 12)
			map.put("DailyX3Video", "1");

		MobclickAgent.onEventValue(mInstance, "VideoAdsTotal", map, 1);
		
		// All three states are reset before the show is posted. The caller should treat play
		// status 0 as pending until onReward sets 1 or a failure sets 2.
		sVideoADStatus = 0;
		sVideoADStatus2 = 0;
		sVideoADPlayStatus = 0;
		mInstance.runOnUiThread(new Runnable() {
			public void run() {
				// Slot 1 is preferred and slot 2 is tried only when slot 1 is not ready. When
				// no slot can play, sVideoADPlayStatus becomes 2.
				if (mRewardVideoAd != null ) {
					if ( mRewardVideoAd != null) {
						if (mRewardVideoAd.isReady()) {
							mRewardVideoAd.showAd();
							Log.d("VideoADS", "mRewardVideoAd.showAd.");
						} else {
							sVideoADStatus = 0;
							if (mRewardVideoAd2 != null) {
								if (mRewardVideoAd2.isReady()) {
									mRewardVideoAd2.showAd();
									Log.d("VideoADS", "mRewardVideoAd2.showAd.");
								} else {
									sVideoADStatus2 = 0;
									sVideoADPlayStatus = 2;
								}
							} else {
								sVideoADPlayStatus = 2;
							}
						}
					} else {
						sVideoADStatus = 0;
						sVideoADPlayStatus = 2;
					}
				} else {
					sVideoADStatus = 0;
					sVideoADPlayStatus = 2;
				}
			}
		});
	}

    public static void MoreGameViewInMarket(int sIconIndex)
    {
    	String str = "";
    	 // Index 2 picks one store page, and any other value picks the other. Each choice counts a
    	 // click through UmengIconCount.
    	 if (sIconIndex == 2) {
             UmengIconCount(2);
             str = "market://details?id=com.numberpk.md";
         } else {
             UmengIconCount(1);
             str = "market://details?id=com.magicbubble.md";
         }

    	Intent iIntent = new Intent(Intent.ACTION_VIEW);
    	iIntent.setData(Uri.parse(str));

    	mContext.startActivity(iIntent);
    }
    
    public static void UmengIconCount(int iconVal)
    {
    	HashMap<String, String> map = new HashMap<String, String>();
        // Values other than 1 and 2 send no event.
        if (iconVal == 1) {
            map.put("BubbleFruit", "1");
            MobclickAgent.onEventValue(mContext, "BubbleFruit", map, 1);
        } else if (iconVal == 2) {
            map.put("Numberpk", "1");
            MobclickAgent.onEventValue(mContext, "Numberpk", map, 1);
        }
    }
    
    public static void UmengLevelCount(int level, int levelType)
    {
    	// A levelType with no branch still sends LevelCount with an empty map. The count passed
    	// here is 0, unlike the level-cross event.
    	HashMap map = new HashMap();
        if (levelType == 0)
            map.put("levelNum", level + "");
        else if (levelType == 1)
            map.put("levelCross", level + "");
        else if (levelType == 2)
            map.put("levelFail", level + "");
        else if (levelType == 13)
            map.put("ReliveOver0Video", level+"");
        else if (levelType == 14)
            map.put("BeginLevelVideo", level+"");
        else if (levelType == 3)
            map.put("Tool1Used", level + "");
        else if (levelType == 4)
            map.put("Tool2Used", level + "");
        else if (levelType == 5)
            map.put("Tool3Used", level + "");
        else if (levelType == 6) 
            map.put("ReliveOver1", level + "");
        else if (levelType == 7)
            map.put("ReliveOver2", level + "");
        else if (levelType == 8)
            map.put("ReliveOver3", level + "");
        else if (levelType == 9)
            map.put("ReliveOver4", level + "");
        else if (levelType == 10)
            map.put("FirstComeIn", level + "");
        else if (levelType == 11)
            map.put("GiftPress", level+"");
        else if (levelType == 12)
        	map.put("BeeCreated", level+"");

        MobclickAgent.onEventValue(mContext, "LevelCount", map, 0);
    }
    
    public static void UmengBuyCount(int levelType, int count)
    {
    	// Same shape as UmengLevelCount: the purchase point picks the attribute name, count
    	// becomes its string value, and unknown types send an empty map.
    	HashMap map = new HashMap();
        if (levelType == 0)
            map.put("LevelChooseLayer", count + "");
        else if (levelType == 1)
            map.put("ReliveOver_Time1", count + "");
        else if (levelType == 2)
            map.put("ReliveOver_Time2", count + "");
        else if (levelType == 3)
            map.put("ReliveOver_Time3", count + "");
        else if (levelType == 4)
            map.put("ReliveOver_Time4", count + "");
        else if (levelType == 5)
            map.put("LevelToolUse1", count + "");
        else if (levelType == 6)
            map.put("LevelToolUse2", count + "");
        else if (levelType == 7)
            map.put("LevelToolUse3", count + "");
        else if (levelType == 8)
            map.put("LifeBuyLayer", count + "");
        else if (levelType == 9)
            map.put("RemoveADSLayer", count + "");

        MobclickAgent.onEventValue(mContext, "BuyCount", map, 0);
    }

	/**
	 * Echoes the event to standard output before forwarding it. The map holds just the one
	 * key/value pair.
	 */
	public static void umengOnEventValue(String eventId, String key, String value, int count) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		System.out.println("===========================");
		System.out.println(eventId);
		System.out.println(key);
		System.out.println(value);
		System.out.println(count);
		System.out.println("===========================");
		MobclickAgent.onEventValue(mInstance, eventId, map, count);
	}
    
    public static void GoogleExitGame() {
    	
    	// The first call while a splash is up only marks it finished and returns, so the game must
    	// call again to actually exit.
    	if(mSplashAdFinished == false)
    	{
    		mSplashAdFinished = true;
    		return;
    	}
    	
    	// 退出SDK，回收一切资源
    	if(mSplashAdFinished == true) {

			// The ad manager is told to exit before Game Center's exit flow, and the process ends
			// only if Game Center calls exitGame.
			MobAdManager.getInstance().exit(mInstance);

			GameCenterSDK.getInstance().onExit(mInstance, new GameExitCallback() {
				@Override
				public void exitGame() {
					// 游戏退出
					AppUtil.exitGameProcess(mContext);
				}
			 });
		}
    }

	public static void GoogleRemoveAd() {
    }

    public static void ShowOfferAD() {
    	// The flag is set before WebViewActivity starts, so GoogleGetReward can tell which entry
    	// opened it until GoogleResetReward clears it.
    	sReward = 1;
    	Intent myIntent = new Intent(mInstance, WebViewActivity.class);
    	mInstance.startActivity(myIntent);
    }
   
    public static void GoogleShowOffer() {
    	sReward = 2;
    	Intent myIntent = new Intent(mInstance, WebViewActivity.class);
    	mInstance.startActivity(myIntent);
    }
	
	public static void GoogleLogin() {
	}

	public static void GoogleLogout() {
	}

	public static void GoogleSetLevel(int level) {
	}
    
    public static int GetIsOffer() {
    	
		return 0;
    } 

	public static int GoogleGetReward() {
		
		return sReward;
	}

	public static void GoogleResetReward() {
		
		sReward = 0;
		
	}

	/**
	 * navy is not read. The call requests a banner load and then starts SplashActivity on top of
	 * this activity.
	 */
	public static void GoogleShowStartBanner(int navy) 
	{
		if(mBannerAd != null) {
			 mBannerAd.loadAd();
		}
		
		Intent myIntent = new Intent(mInstance, SplashActivity.class);
    	mInstance.startActivity(myIntent);
	}

	public static void getVerifiedInfo() {
		GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
			@Override
			public void onSuccess(String resultMsg) {
				// A non-numeric age makes parseInt throw, and the catch below swallows it, so no
				// toast is shown.
				try {
					// resultMsg is the verified user's age
					if (Integer.parseInt(resultMsg) < 18) {
						Toast.makeText(mContext,
								"\u5df2\u5b9e\u540d\u4f46\u672a\u6210\u5e74\uff0c\u8bf7\u5408\u7406\u5206\u914d\u65f6\u95f4\u52ff\u6c89\u8ff7",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext,
								"\u5df2\u5b9e\u540d\u4e14\u5df2\u6210\u5e74\uff0c\u5c3d\u60c5\u73a9\u6e38\u620f\u5427~",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String resultMsg, int resultCode) {
				// Only codes 1012 and 1013 produce a toast, each appending its own suffix to the
				// SDK message. Every other failure code is silent.
				if (resultCode == 1012) {
					Toast.makeText(mContext,
							resultMsg + "\uff0c\u8fd8\u53ef\u4ee5\u7ee7\u7eed\u73a9\u6e38\u620f", Toast.LENGTH_SHORT).show();
				} else if (resultCode == 1013) {
					Toast.makeText(mContext,
							resultMsg + ",\u8bf7\u9000\u51fa\u6e38\u620f\u91cd\u65b0\u5f00\u59cb", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public static void doGetUserInfoByCpClient(String token, String ssoid) {
		// Both callbacks are empty, so the user info returned for this token and ssoid is
		// discarded.
		GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(token, ssoid), new ApiCallback() {
			@Override
			public void onFailure(String resultMsg, int resultCode) {
			}

			@Override
			public void onSuccess(String resultMsg) {
			}
		});
	}

	public static void doGetTokenAndSsoid() {
		GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
			@Override
			public void onSuccess(String resultMsg) {
				try {
					// A missing token or ssoid key makes getString throw JSONException, which is
					// caught, so doGetUserInfoByCpClient is then skipped.
					JSONObject json = new JSONObject(resultMsg);
					doGetUserInfoByCpClient(json.getString("token"), json.getString("ssoid"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String resultMsg, int resultCode) {
			}
		});
	}

	public static void PostMsg(final String msg) {
		
		// Posted to the UI thread because a Toast must be created on a thread with a Looper. msg
		// is final so the Runnable can capture it.
		mInstance.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		});

	}
	
	/**
	 * Fills two fixed templates: appName "Fruit" gives the subject "Fruit - Play Free!", and the
	 * body becomes "Tap " plus the market URL for this package plus " to start.". The share is
	 * dropped quietly when no app handles ACTION_SEND.
	 */
	public static void share(final Context context, final String appName) {
		final String prefixToReplace = "%s";
		final String suffixToReplace = "%u";
		final String URL = GOOGLE_MARKET_PREFIX + context.getPackageName();
		String subject = "%s - Play Free!";
		subject = subject.replace(prefixToReplace, appName);

		String body = "Tap %u to start.";
		body = body.replace(suffixToReplace, URL);

		final Intent intent = new Intent(Intent.ACTION_SEND);

		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);

		try {
			context.startActivity(intent);
		} catch (final ActivityNotFoundException ex) {
		}
	}
	
	public static void GoogleLB() {
    }
	
	public static void GoogleUploadLB(int lbID, int score) {
	}

	/**
	 * A non-null market_package restricts the intent to that store app. With null, the system
	 * picks the handler. A missing handler is ignored.
	 */
	public static void viewInMarket(final Context context, final String packageName, final String market_package) {
		final String URL = GOOGLE_MARKET_PREFIX + packageName;

		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(URL));

		if (market_package != null)
			intent.setPackage(market_package);

		try {
			context.startActivity(intent);
		} catch (final ActivityNotFoundException ex) {
		}
	}
	
	public static void GoogleToFaceBook() {
		try 
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/ExampleStudio/"));
            mInstance.startActivity(intent);
        } catch (Exception e) {
            // Any failure to open the page is only logged.
            Log.e(TAG, "callFaceBookexception" + e.getMessage());
        }
    }
	
	public static void GoogleLike() {

		// Opens this app's own store page without restricting which store handles it.
		viewInMarket(mContext, mInstance.getPackageName(), null);
	}
	
	public static void GoogleClickIcon() {
	}

	public static void GoogleShare() {

		// The app name comes from the string resources and fills the share subject template.
		share(mContext, mInstance.getString(R.string.app_name));
	}

	public static int GoogleHasIcon() {
		return 0;
	}

	public static void GoogleHideIcon() {
		
	}

	public static int GoogleHasNative() {
		return 0;
	}

	public static void GoogleHideNative() {
		
	}
	
    public static void GoogleShowNative(int x, int y, int width, int height)
    {
    }
      
    public static void GoogleShowIcon(int x, int y, int width, int height) {
    	
    }

	public static void GoogleShowMoreGame() {
		
	}
	
	
    public static void PlayGiftAD() {
    	
    	// Read on the calling thread, so the banner is hidden only when an interstitial was
    	// already ready at call time.
    	if(mInterstitialFlag) {
    		GoogleRemoveBanner();
    	}
    	
    	mInstance.runOnUiThread(new Runnable() {
			public void run() {
				// A ready flag is cleared even when mInterstitialAd is null. When not ready, only
				// a load is requested, so a later call can show it.
				if (mInterstitialFlag) {
					if (mInterstitialAd != null ) {
						mInterstitialAd.showAd();
					} 
					mInterstitialFlag = false;
				} else {
					if (mInterstitialAd != null) {
						mInterstitialAd.loadAd();
					}
				}
			}
		});
	}

	public static void GoogleRemoveBanner() {
		Log.d("FruitManiaTest", "GoogleRemoveBanner");
    	mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // GONE also frees the frame's layout space, not just its drawing.
                layoutBanner.setVisibility(layoutBanner.GONE);
            }
        });
        
	}

	public static void GoogleShowBanner(int position) {

    	mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                layoutBanner.setVisibility(layoutBanner.VISIBLE);
            }
        });
    	// The load is requested on the calling thread while the visibility change waits on the UI
    	// thread.
    	if(mBannerAd != null) {
			mBannerAd.loadAd();
		}
	}

	public static boolean checkPlayServices() {
		return true;
    }
	
	public static void GoogleShowInterstitial2(int typeId, int videoType, int fristTime) {
		
		// Only videoType 2 shows anything. typeId and fristTime are not read.
		if (videoType == 2)
			GoogleShowInterstitial(0, 0);
	}
	
	/**
	 * Priority: a ready interstitial video is shown and its flag is cleared. Otherwise a ready
	 * plain interstitial is shown, its flag cleared, while the video is reloaded. Otherwise both
	 * are loaded. typeId and videoType are not read.
	 */
	public static void GoogleShowInterstitial(int typeId, int videoType) {
		
		mInstance.runOnUiThread(new Runnable() {   
			public void run() { 
				if (mInterstitialVideoFlag) { 
					if (mInterstitialVideoAd != null) {
						mInterstitialVideoAd.showAd();
					}
					mInterstitialVideoFlag = false;
 				} else if (mInterstitialFlag) {
					// Requesting an interstitial video load here lets the next call prefer the
					// video once it is ready.
					if (mInterstitialVideoAd != null) {
						mInterstitialVideoAd.loadAd();
					}
					if (mInterstitialAd != null) {
						mInterstitialAd.showAd();
					} 
					mInterstitialFlag = false;
				} else {
					if (mInterstitialVideoAd != null) {
						mInterstitialVideoAd.loadAd();
					}
					if (mInterstitialAd != null) {
						mInterstitialAd.loadAd();
					}
				}     

			}  
		});  
	}
	
	public void InitGooglePlus()
	{

	}
	public void getKeyHashes()
	{
	}
	
	public void connected() 
	{
	}
	
	public void InitBillData()
	{
	}

	public static void BillPayButtonCall(int button) {
		// Whatever button is passed, a payback of 3 is reset to 0 through the empty InitIapData,
		// and any other value becomes -1.
		if(m_iPayback == 3)
    	{
			m_iPayback = 0;
	    	InitIapData();
    	}
    	else
    	{
    		m_iPayback = -1;
    	}
    	
    	HashMap<String, String> map = new HashMap<String, String>();
        // Buttons 1 to 17 each log one package id under PayKick. Other values log an empty map.
        if (button == 1)
            map.put("iap_package_1", "1");
        else if (button == 2)
            map.put("iap_package_2", "1");
        else if (button == 3)
            map.put("iap_package_3", "1");
        else if (button == 4)
            map.put("iap_package_4", "1");
        else if (button == 5)
            map.put("iap_package_5", "1");
        else if (button == 6)
            map.put("iap_package_6", "1");
        else if (button == 7)
            map.put("iap_life_2h", "1");
        else if (button == 8)
            map.put("iap_gold_01", "1");
        else if (button == 9)
            map.put("iap_gold_02", "1");
        else if (button == 10)
            map.put("iap_gold_03", "1");
        else if (button == 11)
            map.put("iap_gold_04", "1");
        else if (button == 12)
            map.put("iap_gold_05", "1");
        else if (button == 13)
            map.put("iap_gold_06", "1");
        else if (button == 14)
        	map.put("iap_specialoffer_1", "1");
        else if (button == 15)
        	map.put("iap_specialoffer_2", "1");
        else if (button == 16)
        	map.put("iap_specialoffer_3", "1");
        else if (button == 17)
        	map.put("iap_specialoffer_4", "1");
        
        MobclickAgent.onEventValue(mInstance, "PayKick", map, 0);
	}
	
	public static String getOsVersion() {
        String version = Build.VERSION.RELEASE;
        Log.i("Statistics", "getOsVersion()=" + version);
        // Returns "" rather than null, so callers always get a string.
        return version == null ? "" : version;
    }

}
