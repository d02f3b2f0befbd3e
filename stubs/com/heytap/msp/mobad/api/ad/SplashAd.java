package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

/**
 * Stand-in for the ad SDK's splash ad: it starts when built, on the main thread, with onAdShow and
 * then onAdDismissed SHOW_MS later, or with onAdFailed while MobAdManager.sNoFill is on.
 */
public class SplashAd {
	public static final long SHOW_MS = 3000;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Activity, posId and params go unread here; the SDK's splash uses them to fetch its ad.
	 */
	public SplashAd(Activity activity, String posId, final ISplashAdListener listener, SplashAdParams params) {
		mHandler.post(new Runnable() {
			public void run() {
				if (MobAdManager.sNoFill) {
					listener.onAdFailed(MobAdManager.NO_FILL, "no fill");
					return;
				}
				listener.onAdShow();
				mHandler.postDelayed(new Runnable() {
					public void run() {
						listener.onAdDismissed();
					}
				}, SHOW_MS);
			}
		});
	}

	public void destroyAd() {
		mHandler.removeCallbacksAndMessages(null);
	}
}
