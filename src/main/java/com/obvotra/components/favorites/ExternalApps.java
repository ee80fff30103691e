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

	/** The icon of another app's effects; the app's own ("pixslider") have none (0). */
	public static int getAppIcon(String app) {
		if (app == null || app.isEmpty())
			throw new IllegalArgumentException("no app");
		return "pixslider".equals(app) ? 0 : DrawableIds.app_other;
	}

	public static String getThumbnailBase(Context context, String app) {
		return UrlConfig.getCdnBaseUrl(context) + "/cdn/thumbs/" + app + "/";
	}

	/** E.g. base + "105_locked.jpg". */
	public static String getThumbnailUrl(String app, String basePath, String effid, String suffix) {
		return basePath + effid + suffix + ".jpg";
	}

	/** Fetches the effect's record through the callback; the app's own effects only (icon 0). */
	public static void openEffect(int appIcon, Activity activity, String appKey, String effid, EffectInfo callback) {
		if (appIcon == 0)
			callback.load(appKey + effid + "?lang=" + Utils.getLocaleLanguage(activity));
		else
			callback.onFailure();
	}
}
