/*
 * Helpers for leaving the app: opening a store page, sending a feedback mail, launching an effect
 * in a companion app or prompting its install, and clearing cached data. Store links come from
 * matching the app's package name against known prefixes, falling back to a default URL.
 * clearAppCache does some work on the caller's thread and the rest on a new thread.
 */
package com.obvotra.components.favorites;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.obvotra.components.StringIds;
import com.obvotra.components.cache.CacheUtils;

import java.io.File;

public class ShareUtils {
	
	public static void openStorePage(Activity activity) {
		
		// The package name comes from a string resource, not from the context.
		String url = getStoreUrl(activity.getString(StringIds.package_name));
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(i);
		
	}
	
	protected static String getStoreUrl(String packageName) {
		String url = "http://apps.example/";
		
		// Prefixes are tested in order and the first match wins; a name matching none keeps the
		// default.
		if (packageName.startsWith("com.photomontager")) {
			url = AppConfig.photomontagerUrl;
		} else if (packageName.startsWith("com.superphoto")) {
			url = AppConfig.superphotoUrl;
		} else if (packageName.startsWith("com.photofacer")) {
			url = AppConfig.photofacerUrl;
		} else if (packageName.startsWith("com.superbanner")) {
			url = AppConfig.superbannerUrl;
		} else if (packageName.startsWith("com.obvotra.pixanimator")) {
			url = AppConfig.pixanimatorUrl;
		} else if (packageName.startsWith("com.paintle")) {
			url = AppConfig.paintleUrl;
		} else if (packageName.startsWith("io.zentevan.pixslider")) {
			url = AppConfig.pixsliderUrl;
		}
		
		return url;
	}
	
	public static void sendFeedbackEmail(Context c, String appName, String title, String mail_dialog) {
		Intent feedbackIntent = new Intent(android.content.Intent.ACTION_SEND);
		feedbackIntent.setType("plain/text");
		feedbackIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "feedback@apps.example" });
		
		String version;
		try {
			version = c.getPackageManager().getPackageInfo(c.getPackageName(),0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed package lookup reports version "0" rather than aborting the mail.
			version = "0";
			Utils.logError("Main", "package info problem");
		}
		
		// The subject joins app name, title, version and device details, e.g. "App Help V1.2
		// (Android 9 - Maker Model)".
		feedbackIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, appName+" "+title+" " +
				"V"+version+" (Android "+android.os.Build.VERSION.RELEASE+" - " +
				android.os.Build.MANUFACTURER+" "+android.os.Build.MODEL+")");
		feedbackIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
		c.startActivity(Intent.createChooser(feedbackIntent, mail_dialog));
	}
	
	public static void clearAppCache(Activity a, String toastMessage) {
		// The table reload, mask clearing, memory clearing and script deletion run synchronously
		// on the calling thread before the background task starts.
		PrefixTable.reloadTable(a);
		
		MaskManager.getInstance(a).clearMasks();
		
		CacheUtils.clearMemory(a);

		deleteLuaFile(a);
		
		Thread t = new Thread(new ClearCacheTask(a), "clearCache");
		t.start();
		// The toast shows at once, before the background clearing has finished.
		Toast.makeText(a, toastMessage, Toast.LENGTH_SHORT).show();
	}
	
	private static void deleteLuaFile(Context c) {
		File luaScript = Utils.getLuaScriptFile(c);
		
		if (luaScript.exists()) {
			// The debug line is logged only when the file existed and was deleted.
			if (luaScript.delete()) {
				Utils.logDebug("MenuItems", "Removed ml.lua");
			}
		}
	}

	public static void openAppOrPrompt(Activity a, String videoId, String effectName, String mainPackageName, String backupPackageName, int version_number) {
		// The main package is tried first only when given; the install prompt always targets the
		// backup package.
		if (mainPackageName != null && isAppInstalled(a, mainPackageName, version_number)) {
			openEffectUri(a, effectName, mainPackageName, videoId);
		} else if (isAppInstalled(a, backupPackageName, version_number)) {
			openEffectUri(a, effectName, backupPackageName, videoId);
		} else {
			showInstallDialog(a, AppConfig.storeUrlPrefix + backupPackageName, effectName);
		}
	}
	
	private static void showInstallDialog(Activity a, String url, String appName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(a);
		builder.setTitle(a.getString(StringIds.app_not_installed));
		builder.setMessage(a.getString(StringIds.need_to_install) + " " + appName + ", " + a.getString(StringIds.need_to_install2));
		builder.setPositiveButton(AppConfig.installButtonText, new StoreClickListener(url, a));
		builder.setNegativeButton(a.getString(StringIds.no_thanks), null);
		builder.create().show();
	}
	
	public static void openEffectUri(Activity activity, String appName, String packageName, String videoId) {
		if (videoId == null) {
			videoId = "";
		}
		
		Uri effectUri = Uri.parse("com.zentevan." + appName.toLowerCase() + "://effid=" + videoId);
		Intent effectIntent = new Intent(android.content.Intent.ACTION_VIEW);
        effectIntent.setData(effectUri);
        effectIntent.setPackage(packageName);
		
        activity.startActivity(effectIntent);
	}
	
	private static boolean isAppInstalled(Context context, String packageName, int versionNumber) {
	    PackageManager pm = context.getPackageManager();
	    boolean installed = true;
	    
	    try {
	    	PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
	    	
	    	// A versionNumber of 0 accepts any installed version; otherwise, e.g., installed code
	    	// 5 against required 7 counts as not installed.
	    	if (versionNumber != 0 && packageInfo.versionCode < versionNumber) {
	    	    installed = false;
	    	} 
	    	
	    } catch (PackageManager.NameNotFoundException e) {
	        installed = false;
	    }
	    return installed;
	}
	
}
