package com.heytap.msp.mobad.api.ad;

import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.MobAdManager;

/**
 * Stand-in for what the ad SDK's loadable ads share: a load answers on the main thread, ready or
 * (while MobAdManager.sNoFill is on) failed; showAd plays a ready ad once through its callbacks.
 */
abstract class StandInAd {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	boolean mReady = false;

	void load() {
		mHandler.post(new Runnable() {
			public void run() {
				mReady = !MobAdManager.sNoFill;
				if (mReady) {
					onLoaded();
				} else {
					onFailed(MobAdManager.NO_FILL, "no fill");
				}
			}
		});
	}

	public void showAd() {
		if (mReady) {
			mReady = false;
			onPlay();
		}
	}

	public void destroyAd() {
		mHandler.removeCallbacksAndMessages(null);
		mReady = false;
	}

	abstract void onLoaded();

	abstract void onFailed(int code, String message);

	abstract void onPlay();
}
