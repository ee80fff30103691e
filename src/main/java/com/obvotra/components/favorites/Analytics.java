/*
 * Keeps one static instance that holds the Application, needed only to reach the default shared
 * preferences. The static event and timing methods format a line and log it at info level. They do
 * so only when that instance exists and the usage preference allows it.
 */
package com.obvotra.components.favorites;

import android.app.Application;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * The app's own usage analytics: events and timings are recorded in the log while the user lets
 * the app send its usage (pref sendappusageoption, on by default).
 */
public class Analytics {

	private static Analytics instance;

	private final Application application;

	private Analytics(Application application) {
		this.application = application;
	}

	public static void init(Application application) {
		// Each call replaces the instance, so the last Application given wins.
		instance = new Analytics(application);
	}

	public static Analytics getInstance(Application application) {
		// Creates the instance on first use; later calls ignore their argument.
		if (instance == null) init(application);
		return instance;
	}

	public static void trackEvent(String category, String action, String label) {
		record("event " + category + "/" + action + "/" + label);
	}

	public static void sendEvent(String category, String action, String label) {
		trackEvent(category, action, label);
	}

	public static void sendTiming(String category, long millis, String name, String label) {
		// Example: ("load", 250, "grid", "page1") logs "timing load/grid/page1 250 ms".
		record("timing " + category + "/" + name + "/" + label + " " + millis + " ms");
	}

	private static void record(String line) {
		// Before init nothing is recorded. The preference is read on every call and counts as on
		// while it has never been set.
		if (instance != null && PreferenceManager.getDefaultSharedPreferences(instance.application)
				.getBoolean("sendappusageoption", true))
			Log.i("Analytics", line);
	}
}
