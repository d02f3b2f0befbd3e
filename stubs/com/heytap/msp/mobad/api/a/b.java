package com.heytap.msp.mobad.api.a;

/** Stand-in for the ad SDK's loader: builds an ad T that reports to the listener L. */
public interface b<T, L> {
	T a(L listener);
}
