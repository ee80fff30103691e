/*
 * init stores the application context for ads, and register adds a lifecycle callback. Its only
 * work is on destroy: it walks the decor view tree depth-first and clears each background
 * drawable's callback. The other callbacks are empty because the interface requires them.
 */
package com.obvotra.components.leakfixes;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Works around a framework leak: a destroyed activity's drawables keep their callback to its views,
 * and so the whole view tree, alive. They are unbound when the activity is destroyed.
 */
public class LeakFixes implements Application.ActivityLifecycleCallbacks {

	/** Ads are made with the application's context (AdMobActivity). */
	public static void init(Application app) {
		AdMobActivity.init(app);
	}

	public static void register(Application app) {
		app.registerActivityLifecycleCallbacks(new LeakFixes());
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// peekDecorView gives null rather than making a decor view when none exists, and
		// unbindDrawables stops at null.
		if (activity.getWindow() != null)
			unbindDrawables(activity.getWindow().peekDecorView());
	}

	private static void unbindDrawables(View view) {
		if (view == null) return;
		Drawable background = view.getBackground();
		// Only backgrounds are unbound; other drawables a view holds keep their callbacks.
		if (background != null) background.setCallback(null);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				unbindDrawables(group.getChildAt(i));
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

	@Override
	public void onActivityStarted(Activity activity) {}

	@Override
	public void onActivityResumed(Activity activity) {}

	@Override
	public void onActivityPaused(Activity activity) {}

	@Override
	public void onActivityStopped(Activity activity) {}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
