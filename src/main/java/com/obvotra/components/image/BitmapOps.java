package com.obvotra.components.image;

import android.content.ComponentCallbacks2;
import android.content.Context;

import com.obvotra.components.image.cache.BitmapCache;

/**
 * Bitmap loading and operations of the app, with the memory cache of loaded bitmaps.
 */
public class BitmapOps {

	private static BitmapCache cache = new BitmapCache();

	/** Drops every bitmap of the memory cache. */
	public static synchronized void clear(Context context) {
		cache = new BitmapCache();
	}

	/** Drops the memory cache when the system runs short of memory. */
	public static void trimMemory(Context context, int level) {
		if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW)
			clear(context);
	}
}
