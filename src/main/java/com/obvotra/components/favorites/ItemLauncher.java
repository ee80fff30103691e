/*
 * Maps an app name to a type number and opens an effect by that type. Type 0 fetches the effect's
 * record through a callback and 1 opens it in this app. Higher types open it in another app or
 * offer that app's install.
 */
package com.obvotra.components.favorites;

import android.app.Activity;

import com.obvotra.components.net.EffectInfo;

/**
 * Opens an item of a list by its type, the app it belongs to: 1 this app (PixSlider), 2 on the
 * other apps in ExternalApps' order, 0 unknown. Type 0 with a callback hands the item to the
 * callback.
 */
public final class ItemLauncher {

	private ItemLauncher() {
	}

	public static int getType(String appName) {
		// Name matching ignores case; a name equal to NAMES[1] in any case returns 3.
		if ("pixslider".equalsIgnoreCase(appName))
			return 1;
		for (int i = 0; i < ExternalApps.NAMES.length; i++)
			if (ExternalApps.NAMES[i].equalsIgnoreCase(appName))
				return i + 2;
		return 0;
	}

	/** Type 0: the effect's record (tag is its URL prefix) is fetched into the callback. */
	public static void open(int type, Activity activity, String tag, String id, EffectInfo callback) {
		// Example: tag "A/", id "105" and language en load "A/105?lang=en".
		if (type == 0)
			callback.load(tag + id + "?lang=" + Utils.getLocaleLanguage(activity));
		else
			open(type, activity, id);
	}

	/** Opens the effect through its app's effect link, or offers to install the app. */
	public static void open(int type, Activity activity, String id) {
		// type - 2 turns a type back into the ExternalApps index, so types 2 to 7 reach the six
		// apps. Any other type except 1 is only logged.
		int app = type - 2;
		if (type == 1)
			ShareUtils.openEffectUri(activity, "pixslider", activity.getPackageName(), id);
		else if (app >= 0 && app < ExternalApps.NAMES.length)
			ShareUtils.openAppOrPrompt(activity, id, ExternalApps.NAMES[app], ExternalApps.FULL_PACKAGES[app],
					ExternalApps.PACKAGES[app], 0);
		else
			Utils.logError("ItemLauncher", "no app for type " + type);
	}
}
