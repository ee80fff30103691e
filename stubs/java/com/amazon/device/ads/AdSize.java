// Stand-in for the Amazon Mobile Ads SDK's AdSize: the two banner sizes the app picks between.
package com.amazon.device.ads;

public final class AdSize {

	public static final AdSize SIZE_728x90 = new AdSize();
	public static final AdSize SIZE_300x50 = new AdSize();

	private AdSize() {
	}
}
