// Stand-in for Google Mobile Ads' AdRequest, not the real SDK: a request with nothing in it.
package com.google.android.gms.ads;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static class Builder {

		/**
		 * The id is dropped, whereas the real builder registers it for test ads.
		 */
		public Builder addTestDevice(String id) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
