package com.obvotra.components.leakfixes;

import android.content.Context;

// Minimum for the build; the ads' own context belongs to the ads work (issue 10). Null: the caller's is used.
public class AdMobActivity {

	public static Context getContext() {
		return null;
	}
}
