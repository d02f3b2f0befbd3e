package com.heytap.msp.mobad.api;

import android.content.Context;

/**
 * Stand-in for the ad SDK's manager; the ad service is not rebuilt, and no ad is fetched.
 */
public class MobAdManager {
	/** Error code of a stand-in load while sNoFill is on. */
	public static final int NO_FILL = 1;
	/** While true every stand-in ad load answers with a failure; only a test sets it. */
	public static boolean sNoFill = false;
	private static final MobAdManager INSTANCE = new MobAdManager();

	public static MobAdManager getInstance() {
		return INSTANCE;
	}

	/** The stand-in holds no resources, so there is nothing to release. */
	public void exit(Context context) {
	}
}
