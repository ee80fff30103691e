// Stand-in for the Google Mobile Ads SDK's AdSize: the two banner sizes the app picks between.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize FULL_BANNER = new AdSize();
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
