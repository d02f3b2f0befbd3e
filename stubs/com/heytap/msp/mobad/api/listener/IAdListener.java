package com.heytap.msp.mobad.api.listener;

/** Stand-in for the ad SDK's callbacks shared by its banner and interstitial listeners. */
public interface IAdListener {
	void onAdReady();

	void onAdShow();

	void onAdClick();

	void onAdClose();

	void onAdFailed(String message);

	void onAdFailed(int code, String message);
}
