package com.heytap.msp.mobad.api.listener;

/** Stand-in for the ad SDK's splash listener. */
public interface ISplashAdListener {
	void onAdShow();

	void onAdDismissed();

	void onAdClick();

	void onAdFailed(String message);

	void onAdFailed(int code, String message);
}
