package com.heytap.msp.mobad.api.params;

/** Stand-in for the ad SDK's reward video request parameters; the stand-in ad reads none of them. */
public class RewardVideoAdParams {

	public static class Builder {

		/**
		 * Ignores the timeout; the SDK's builder stores it for the request.
		 */
		public Builder setFetchTimeout(long fetchTimeout) {
			return this;
		}

		public RewardVideoAdParams build() {
			return new RewardVideoAdParams();
		}
	}
}
