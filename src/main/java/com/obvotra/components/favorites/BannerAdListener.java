/*
 * Serves as the listener of an Amazon banner. A loaded ad is only logged. A failed load clears the
 * layout and asks AdHelper to put an AdMob banner with adUnitId in it. Expand, collapse and
 * dismiss events are ignored.
 */
package com.obvotra.components.favorites;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;

/**
 * Listens to the Amazon banner; when it gets no ad, the AdMob banner takes its place in the layout.
 */
class BannerAdListener implements AdListener {

	final LinearLayout layout;
	final Activity activity;
	final View view;
	final String adUnitId;

	BannerAdListener(LinearLayout layout, Activity activity, View view, String adUnitId) {
		this.layout = layout;
		this.activity = activity;
		this.view = view;
		this.adUnitId = adUnitId;
	}

	@Override
	public void onAdLoaded(Ad ad, AdProperties properties) {
		Utils.logInfo("Amazon Mobile", "banner loaded");
	}

	@Override
	public void onAdFailedToLoad(Ad ad, AdError error) {
		Utils.logInfo("Amazon Mobile", "no banner, AdMob instead");
		// A finishing activity gets no fallback banner, so no ad is loaded into a closing screen.
		if (activity.isFinishing())
			return;
		// The failed banner is removed first, so the fallback doesn't sit beside it.
		layout.removeAllViews();
		AdHelper.showBanner(activity, view, layout, adUnitId);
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
