// Stand-in for the Amazon Mobile Ads SDK's AdLayout: an empty view whose loads fail quietly, told to the listener on the main thread.
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdLayout extends View implements Ad {

	private AdListener listener;

	public AdLayout(Activity activity, AdSize size) {
		super(activity);
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdTargetingOptions options) {
		if (listener != null)
			new Handler(Looper.getMainLooper()).post(new FailedToLoad(this, listener));
	}

	private static class FailedToLoad implements Runnable {
		private final AdLayout ad;
		private final AdListener listener;

		FailedToLoad(AdLayout ad, AdListener listener) {
			this.ad = ad;
			this.listener = listener;
		}

		@Override
		public void run() {
			listener.onAdFailedToLoad(ad, new AdError());
		}
	}
}
