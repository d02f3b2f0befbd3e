package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

/** Stand-in for the ad SDK's reward video; see StandInAd. */
public class RewardVideoAd extends StandInAd {
	private final IRewardVideoAdListener mListener;

	/**
	 * Context and posId are ignored here, as are loadAd's params, unlike the SDK.
	 */
	public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
		mListener = listener;
	}

	public void loadAd(RewardVideoAdParams params) {
		load();
	}

	public boolean isReady() {
		return mReady;
	}

	void onLoaded() {
		mListener.onAdSuccess();
	}

	void onFailed(int code, String message) {
		mListener.onAdFailed(code, message);
	}

	void onPlay() {
		mListener.onVideoPlayStart();
		mListener.onReward();
		mListener.onVideoPlayComplete();
		mListener.onVideoPlayClose(0);
	}
}
