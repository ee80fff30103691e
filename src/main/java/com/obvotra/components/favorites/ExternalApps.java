/*
 * Parallel tables describe the other apps whose effects can appear in a list, and one index links
 * an app's name, icon and packages. getAppIcon turns a server app name into an icon. openEffect
 * turns that icon back into an index, which ItemLauncher uses to open the effect.
 */
package com.obvotra.components.favorites;

import android.app.Activity;
import android.content.Context;

import com.obvotra.components.DrawableIds;
import com.obvotra.components.config.UrlConfig;
import com.obvotra.components.net.EffectInfo;

/**
 * The apps whose effects a list may hold, by the name the server gives ("app"): where their
 * thumbnails are and the icon that marks them.
 */
public class ExternalApps {

	/** Each other app: its name, its icon, its full and its free package (null: none). */
	static final String[] NAMES = {"PhotoMontager", "SuperPhoto", "PhotoFacer", "SuperBanner", "Pixanimator", "Paintle"};
	/**
	 * ICONS, FULL_PACKAGES and PACKAGES follow NAMES' order and length, so one index links an
	 * app's entries; ItemLauncher type i + 2 means index i.
	 */
	static final int[] ICONS = {DrawableIds.app_photomontager, DrawableIds.app_superphoto, DrawableIds.app_photofacer,
			DrawableIds.app_superbanner, DrawableIds.app_pixanimator, DrawableIds.app_paintle};
	static final String[] FULL_PACKAGES = {"com.photomontagerfull", "com.superphotofull", "com.photofacerfull",
			"com.superbannerfull", null, "com.paintlefull"};
	static final String[] PACKAGES = {"com.photomontager", "com.superphoto", "com.photofacer", "com.superbanner",
			"com.obvotra.pixanimator", "com.paintle"};

	/** The icon of another app's effects; the app's own ("pixslider") have none (0). */
	public static int getAppIcon(String app) {
		// A null or empty name throws instead of returning an icon.
		if (app == null || app.isEmpty())
			throw new IllegalArgumentException("no app");
		// Only the exact lower-case name matches here, while the listed names match in any case.
		if ("pixslider".equals(app))
			return 0;
		for (int i = 0; i < NAMES.length; i++)
			if (NAMES[i].equalsIgnoreCase(app))
				return ICONS[i];
		// Names that aren't listed get the generic other-app icon, which openEffect can't map
		// back, so such effects fail there.
		return DrawableIds.app_other;
	}

	public static String getThumbnailBase(Context context, String app) {
		// Example: app "x" gives the CDN base followed by "/cdn/thumbs/x/".
		return UrlConfig.getCdnBaseUrl(context) + "/cdn/thumbs/" + app + "/";
	}

	/** E.g. base + "105_locked.jpg". */
	public static String getThumbnailUrl(String app, String basePath, String effid, String suffix) {
		// The name is basePath, effid and suffix joined, followed by ".jpg".
		return basePath + effid + suffix + ".jpg";
	}

	/**
	 * The app's own effects (icon 0) are fetched through the callback; another app's open in that
	 * app through its effect link, or its install is offered. An unknown app's fail.
	 */
	public static void openEffect(int appIcon, Activity activity, String appKey, String effid, EffectInfo callback) {
		// Type 0 makes ItemLauncher fetch the record at appKey + effid through the callback.
		if (appIcon == 0) {
			ItemLauncher.open(0, activity, appKey, effid, callback);
			return;
		}
		// Example: the icon at index 1 becomes type 3, which ItemLauncher maps back to index 1.
		for (int i = 0; i < ICONS.length; i++) {
			if (ICONS[i] == appIcon) {
				ItemLauncher.open(i + 2, activity, effid);
				return;
			}
		}
		// An icon that matches no listed app reports failure to the callback.
		callback.onFailure();
	}
}
