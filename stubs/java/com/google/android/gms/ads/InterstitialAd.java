// Stand-in for the Google Mobile Ads SDK's InterstitialAd: every load fails quietly (no fill), told to the listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	private static final int ERROR_CODE_NO_FILL = 3;

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null)
			new Handler(Looper.getMainLooper()).post(new FailedToLoad(listener));
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}

	private static class FailedToLoad implements Runnable {
		private final AdListener listener;

		FailedToLoad(AdListener listener) {
			this.listener = listener;
		}

		@Override
		public void run() {
			listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
		}
	}
}
