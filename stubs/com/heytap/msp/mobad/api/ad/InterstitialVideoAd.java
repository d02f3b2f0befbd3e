package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

/** Stand-in for the ad SDK's interstitial video; see StandInAd. */
public class InterstitialVideoAd extends StandInAd {
	private final IInterstitialVideoAdListener mListener;

	/**
	 * Activity and posId are ignored here, unlike the SDK's ad.
	 */
	public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
		mListener = listener;
	}

	public void loadAd() {
		load();
	}

	void onLoaded() {
		mListener.onAdReady();
	}

	void onFailed(int code, String message) {
		mListener.onAdFailed(code, message);
	}

	void onPlay() {
		mListener.onAdShow();
		mListener.onVideoPlayComplete();
		mListener.onAdClose();
	}
}
