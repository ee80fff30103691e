/*
 * Builds the two halves that the caller joins around a page number: "pixslider" and "red car" give
 * .../json/search/pixslider/ + "2" + "?q=red%20car&lang=...", because Uri.encode escapes the
 * query.
 */
package com.obvotra.components.search;

import android.content.Context;
import android.net.Uri;

import com.obvotra.components.config.UrlConfig;
import com.obvotra.components.favorites.Utils;

/**
 * The search endpoint of an app's items: the page number goes between the two parts.
 */
public class SearchUrls {

	public static String[] getUrlParts(Context context, String query, String app) {
		return new String[] {
				UrlConfig.getApiBaseUrl(context) + "/json/search/" + app + "/",
				"?q=" + Uri.encode(query) + "&lang=" + Utils.getLocaleLanguage(context)};
	}
}
