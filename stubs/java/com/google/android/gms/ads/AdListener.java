// Stand-in for the Google Mobile Ads SDK's AdListener (com.google.android.gms.ads); no ads are served here.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
