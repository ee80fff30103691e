package com.obvotra.components.favorites;

import android.app.Activity;

import com.obvotra.components.net.EffectInfo;

// Minimum for the build (only the hidden related-effects dialog opens items); opening belongs to issue 10.
public final class ItemLauncher {

	private ItemLauncher() {
	}

	public static int getType(String appName) {
		return 0;
	}

	public static void open(int type, Activity activity, String tag, String id, EffectInfo callback) {
	}

	public static void open(int type, Activity activity, String id) {
	}
}
