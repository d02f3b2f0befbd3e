package com.opos.mobad.ad.a;

import android.view.View;

/** Stand-in for the ad SDK's banner: a() loads and shows, b() is its view, c() destroys it. */
public interface a_2 {
	void a();

	void a(b listener);

	View b();

	void c();
}
