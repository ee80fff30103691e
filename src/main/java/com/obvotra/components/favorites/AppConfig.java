/*
 * Holds the app's build switches, store links and server tables as mutable static fields, which
 * other classes read and change at run time. Nothing here is persisted, so every value returns to
 * these defaults when the process starts.
 */
package com.obvotra.components.favorites;

import android.os.Build;

/**
 * Build configuration of the app: debug and test switches, store links and the server lists that
 * the debug settings offer. appKey and billingKey are the prefix of an effect's JSON URL; UrlConfig
 * sets them from the server setting when the app starts.
 */
public class AppConfig {

	/**
	 * All three hold the same SDK level, read once when the class loads.
	 */
	public static int sdkVersion = Build.VERSION.SDK_INT;
	public static int sdkInt = sdkVersion;
	public static int apiLevel = sdkVersion;

	/**
	 * Utils copies this into its own flag when it loads, so a later change here doesn't reach
	 * Utils' logging; Utils.setDebugEnabled does.
	 */
	public static boolean debug = false;
	public static boolean debugMode = false;
	public static boolean showDebugDialogs = false;
	/**
	 * Declared without a value, these start as false.
	 */
	public static boolean debugServer, debugEffId, debugNotif, debugDialog, debugOffline, debugVideo, debugMem;
	public static boolean debugJson = false;
	public static boolean debugVideos = false;
	public static boolean useTestServer = false;
	public static boolean debugPrefixTable = false;
	public static boolean testMode = false;
	public static boolean measureTime = false;
	public static boolean storeResults = false;

	/**
	 * Nothing here links this to the offline_mode preference; OfflineModeCheckedListener only
	 * writes the preference.
	 */
	public static boolean offlineMode = false;
	public static boolean billingDisabled = false;
	public static boolean hdEnabled = false;
	public static boolean localCreationEnabled = true;
	public static boolean imageLoaderEnabled = false;

	/**
	 * Both start as null until UrlConfig sets them.
	 */
	public static String appKey;
	public static String billingKey;

	/**
	 * Empty by default, so no device is listed as a test device.
	 */
	public static String[] testDevices = {};

	/**
	 * Each store link is this prefix followed by a package name.
	 */
	public static String marketUrl = "market://details?id=";
	public static String storeUrlPrefix = marketUrl;
	public static String installButtonText = "Install";
	public static String photomontagerUrl = marketUrl + "com.photomontager";
	public static String superphotoUrl = marketUrl + "com.superphoto";
	public static String photofacerUrl = marketUrl + "com.photofacer";
	public static String superbannerUrl = marketUrl + "com.superbanner";
	public static String pixanimatorUrl = marketUrl + "com.obvotra.pixanimator";
	public static String paintleUrl = marketUrl + "com.paintle";
	public static String pixsliderUrl = marketUrl + "io.zentevan.pixslider";

	/** Render servers of the debug server dialog; the first one is the default. */
	public static String[] servers = {"default"};
	public static boolean serverChosen = false;
	public static String renderServer;

	/**
	 * Each Names and Values pair goes by index: the name at i labels the value at i, so both
	 * arrays must keep the same length and order. Each holds one default entry.
	 */
	public static String[] renderServerNames = {"Default"}, renderServerValues = {"get_render"};
	public static String[] searchServerNames = {"Default"}, searchServerValues = {"get_search"};
	public static String[] assetsServerNames = {"Default"}, assetsServerValues = {"get_assets"};
	public static String[] cdnServerNames = {"Default"}, cdnServerValues = {"get_cdn"};
	public static String[] notifServerNames = {"Default"}, notifServerValues = {"get_notif"};
	public static String[] apiServerNames = {"Default"}, apiServerValues = {"get_api"};
	public static String[] lbServerNames = {"Default"}, lbServerValues = {"get_lb"};
}
