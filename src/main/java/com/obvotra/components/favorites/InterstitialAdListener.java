/*
 * When an ad finishes loading, shows the shared AdHelper interstitial if it is set and reports
 * itself loaded.
 */
package com.obvotra.components.favorites;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the interstitial once it has loaded.
 */
class InterstitialAdListener extends AdListener {

	@Override
	public void onAdLoaded() {
		if (AdHelper.interstitial != null && AdHelper.interstitial.isLoaded())
			AdHelper.interstitial.show();
	}
}
