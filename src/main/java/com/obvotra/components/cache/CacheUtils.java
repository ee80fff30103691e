package com.obvotra.components.cache;

import android.content.Context;

import com.obvotra.components.image.BitmapOps;

/**
 * Clears the app's caches: the bitmaps in memory, and the downloaded files on storage.
 */
public class CacheUtils {

	public static void clearMemory(Context context) {
		BitmapOps.clear(context);
	}

	public static void clearStorage(Context context) {
		ImageCache.clear(context);
	}
}
