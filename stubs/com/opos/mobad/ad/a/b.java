package com.opos.mobad.ad.a;

/** Stand-in for the ad SDK's banner listener: a() loaded, a(code, msg) failed, b() shown, c() clicked, d() closed. */
public interface b {
	void a();

	void a(int code, String msg);

	void b();

	void c();

	void d();
}
