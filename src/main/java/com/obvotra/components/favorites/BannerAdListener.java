package com.obvotra.components.favorites;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;

// Minimum for the build; the Amazon banner's behaviour belongs to the ads work (issue 10).
class BannerAdListener implements AdListener {

	BannerAdListener(LinearLayout layout, Activity activity, View view, String adUnitId) {
	}

	@Override
	public void onAdLoaded(Ad ad, AdProperties properties) {
	}

	@Override
	public void onAdFailedToLoad(Ad ad, AdError error) {
	}

	@Override
	public void onAdExpanded(Ad ad) {
	}

	@Override
	public void onAdCollapsed(Ad ad) {
	}

	@Override
	public void onAdDismissed(Ad ad) {
	}
}
