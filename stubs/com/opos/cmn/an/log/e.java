package com.opos.cmn.an.log;

import android.util.Log;

/** Stand-in for the ad SDK's log helper. */
public final class e {
	public static void b(String tag, String msg) {
		Log.d(tag, msg);
	}
}
