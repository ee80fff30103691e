package com.obvotra.components.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.obvotra.components.favorites.AppConfig;

import java.util.HashMap;
import java.util.Map;

import io.zentevan.pixslider.R;

/**
 * Where the app's servers are. Every base URL comes from one setting: the string resource
 * server_url, which the preference of the same name overrides. A server chosen for one type in the
 * debug settings ("API", "CDN", ...) replaces the base for that type when it is a URL.
 */
public class UrlConfig {

	public static final String SERVER_PREF = "server_url";

	private static final Map<String, String> servers = new HashMap<>();

	/** Reads the setting at the app's start: the effect JSON prefix that appKey and billingKey hold. */
	public static void init(Context context) {
		AppConfig.appKey = getJsonServer(context) + "/json/pixslider/effect/";
		AppConfig.billingKey = AppConfig.appKey;
	}

	public static String getServerUrl(Context context) {
		return server(context, "NOTIF");
	}

	public static String getJsonServer(Context context) {
		return server(context, "LB");
	}

	public static String getVideoServer(Context context) {
		return server(context, "ASSETS");
	}

	public static String getCdnBaseUrl(Context context) {
		return server(context, "CDN");
	}

	public static String getApiBaseUrl(Context context) {
		return server(context, "API");
	}

	private static String server(Context context, String type) {
		String chosen;
		synchronized (servers) {
			chosen = servers.get(type);
		}
		if (chosen != null && chosen.startsWith("http"))
			return chosen;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		return prefs.getString(SERVER_PREF, context.getString(R.string.server_url));
	}

	/** Applies the server stored under prefKey (defaultValue when none) to the given type. */
	public static void loadServerPref(Context context, String prefKey, String serverType, String defaultValue) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		setServer(prefs.getString(prefKey, defaultValue), serverType, true);
	}

	public static void setServer(String server, String type, boolean notDefault) {
		synchronized (servers) {
			if (notDefault) servers.put(type, server);
			else servers.remove(type);
		}
		if ("RENDER".equals(type)) {
			AppConfig.renderServer = server;
			AppConfig.serverChosen = true;
		}
	}

	/** Keeps the URL of a video made on the render server under its output name. */
	public static void storeResult(Activity activity, String fileName, String outputName) {
		PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
				.putString("result_" + outputName, fileName).apply();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		return info != null && info.isConnected();
	}
}
