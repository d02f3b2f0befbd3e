package com.heytap.msp.mobad.api.params;

/** Stand-in for the ad SDK's splash request parameters; the stand-in splash reads none of them. */
public class SplashAdParams {

	public static class Builder {

		/**
		 * Every setter here drops its value, where the SDK's builder keeps it.
		 */
		public Builder setFetchTimeout(long fetchTimeout) {
			return this;
		}

		public Builder setTitle(String title) {
			return this;
		}

		public Builder setDesc(String desc) {
			return this;
		}

		public Builder setShowPreLoadPage(boolean showPreLoadPage) {
			return this;
		}

		public SplashAdParams build() {
			return new SplashAdParams();
		}
	}
}
