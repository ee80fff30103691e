package com.obvotra.components.favorites;

import android.app.Activity;

import com.obvotra.components.net.EffectInfo;

/**
 * Opens an item of a list by its type: the app it belongs to (the place of the app's name in APPS,
 * from 1; 0 when unknown). Type 0 with a callback hands the item to the callback.
 */
public final class ItemLauncher {

	private static final String[] APPS = {"PixSlider", "PhotoMontager", "SuperPhoto", "PhotoFacer",
			"SuperBanner", "Pixanimator", "Paintle"};
	/** Each app's full and free package; the app is opened in the first one installed. */
	private static final String[][] PACKAGES = {{null, "io.zentevan.pixslider"},
			{"com.photomontagerfull", "com.photomontager"}, {"com.superphotofull", "com.superphoto"},
			{"com.photofacerfull", "com.photofacer"}, {"com.superbannerfull", "com.superbanner"},
			{null, "com.obvotra.pixanimator"}, {"com.paintlefull", "com.paintle"}};

	private ItemLauncher() {
	}

	public static int getType(String appName) {
		for (int i = 0; i < APPS.length; i++)
			if (APPS[i].equalsIgnoreCase(appName))
				return i + 1;
		return 0;
	}

	/** Type 0: the effect's record (tag is its URL prefix) is fetched into the callback. */
	public static void open(int type, Activity activity, String tag, String id, EffectInfo callback) {
		if (type == 0)
			callback.load(tag + id + "?lang=" + Utils.getLocaleLanguage(activity));
		else
			open(type, activity, id);
	}

	/** Opens the effect in its app, or offers to install the app. */
	public static void open(int type, Activity activity, String id) {
		if (type < 1 || type > APPS.length) {
			Utils.logError("ItemLauncher", "no app for type " + type);
			return;
		}
		String[] packages = PACKAGES[type - 1];
		ShareUtils.openAppOrPrompt(activity, id, APPS[type - 1], packages[0], packages[1], 0);
	}
}
