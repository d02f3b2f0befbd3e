package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

/** Stand-in for the ad SDK's interstitial; see StandInAd. */
public class InterstitialAd extends StandInAd {
	private IInterstitialAdListener mListener;

	/**
	 * Both arguments are ignored here, unlike the SDK's interstitial.
	 */
	public InterstitialAd(Activity activity, String posId) {
	}

	public void setAdListener(IInterstitialAdListener listener) {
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
		mListener.onAdClose();
	}
}
