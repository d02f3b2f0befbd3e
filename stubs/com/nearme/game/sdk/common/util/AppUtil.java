package com.nearme.game.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

/** Stand-in for the game center SDK's process helper. */
public class AppUtil {
	/** Finishes the activity and ends the process. */
	public static void exitGameProcess(Context context) {
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
		Process.killProcess(Process.myPid());
	}
}
