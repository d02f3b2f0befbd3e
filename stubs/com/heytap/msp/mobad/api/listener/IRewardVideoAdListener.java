package com.heytap.msp.mobad.api.listener;

/** Stand-in for the ad SDK's reward video listener. */
public interface IRewardVideoAdListener {
	void onAdSuccess();

	void onAdClick(long clickTime);

	void onAdFailed(String message);

	void onAdFailed(int code, String message);

	void onVideoPlayStart();

	void onVideoPlayComplete();

	void onVideoPlayError(String errorMsg);

	void onVideoPlayClose(long playTime);

	void onReward(Object... objects);

	void onLandingPageOpen();

	void onLandingPageClose();
}
