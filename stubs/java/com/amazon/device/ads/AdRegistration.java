// Stand-in for the Amazon Mobile Ads SDK's AdRegistration: there is no ad network to register with here.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {

	private AdRegistration() {
	}

	public static void enableTesting(boolean enabled) {
	}

	public static void enableLogging(boolean enabled) {
	}

	public static void setAppKey(String appKey) {
	}

	public static void registerApp(Context context) {
	}
}
