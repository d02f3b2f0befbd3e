package com.opos.cmn.an.syssvc.f;

import android.content.Context;

/** Stand-in for the ad SDK's screen helper. */
public final class a_2 {
	/** Screen width in pixels. */
	public static int a(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** dp converted to pixels. */
	public static int a(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
