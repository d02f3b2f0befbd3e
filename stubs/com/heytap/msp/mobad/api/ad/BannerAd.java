package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.a.a_2;
import com.heytap.msp.mobad.api.a.b;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

/**
 * Stand-in for the ad SDK's banner: the SDK's own a_2 at work over two stand-in banners, a
 * primary and a backup, each a solid-colour placeholder; no ad is fetched.
 */
public class BannerAd {
	public static final long TIMEOUT_MS = 3000;
	private final a_2 mBanner;

	/**
	 * posId is never read here, whereas the SDK's banner uses it to pick the ad it requests.
	 */
	public BannerAd(Activity activity, String posId) {
		mBanner = new a_2(activity, placeholders(activity, Color.rgb(230, 120, 30)), TIMEOUT_MS,
				placeholders(activity, Color.rgb(40, 110, 200)));
	}

	public void setAdListener(final IBannerAdListener listener) {
		mBanner.a(new com.opos.mobad.ad.a.b() {
			public void a() {
				listener.onAdReady();
			}

			public void a(int code, String message) {
				listener.onAdFailed(code, message);
			}

			public void b() {
				listener.onAdShow();
			}

			public void c() {
				listener.onAdClick();
			}

			public void d() {
				listener.onAdClose();
			}
		});
	}

	public void loadAd() {
		mBanner.a();
	}

	public void destroyAd() {
		mBanner.c();
	}

	public View getAdView() {
		return mBanner.b();
	}

	private static b<com.opos.mobad.ad.a.a_2, com.opos.mobad.ad.a.b> placeholders(final Context context, final int color) {
		return new b<com.opos.mobad.ad.a.a_2, com.opos.mobad.ad.a.b>() {
			public com.opos.mobad.ad.a.a_2 a(com.opos.mobad.ad.a.b listener) {
				return new Placeholder(context, color, listener);
			}
		};
	}

	/** One stand-in banner: a load answers on the main thread, loaded and shown, or no fill. */
	private static final class Placeholder implements com.opos.mobad.ad.a.a_2 {
		private final Handler mHandler = new Handler(Looper.getMainLooper());
		private final View mView;
		private com.opos.mobad.ad.a.b mListener;

		Placeholder(Context context, int color, com.opos.mobad.ad.a.b listener) {
			mView = new View(context);
			mView.setBackgroundColor(color);
			mListener = listener;
		}

		public void a() {
			mHandler.post(new Runnable() {
				public void run() {
					if (MobAdManager.sNoFill) {
						mListener.a(MobAdManager.NO_FILL, "no fill");
					} else {
						mListener.a();
						mListener.b();
					}
				}
			});
		}

		public void a(com.opos.mobad.ad.a.b listener) {
			mListener = listener;
		}

		public View b() {
			return mView;
		}

		public void c() {
			mHandler.removeCallbacksAndMessages(null);
		}
	}
}
