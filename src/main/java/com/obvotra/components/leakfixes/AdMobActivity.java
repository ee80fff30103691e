/*
 * Static holder of the application context, set by LeakFixes.init. Since the application outlives
 * every activity, keeping it in a static field holds no screen.
 */
package com.obvotra.components.leakfixes;

import android.app.Application;
import android.content.Context;

/**
 * The context ads are made with: the application's, so that an ad view does not keep its activity
 * alive. Null until the application has started.
 */
public class AdMobActivity {

	private static Context context;

	static void init(Application app) {
		context = app.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
