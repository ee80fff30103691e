package com.obvotra.components.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The disk cache of an effect's downloaded files: externalCacheDir/<folder>/<file>. Paths already
 * found are remembered in memory.
 */
public class ImageCache {

	private static final Map<String, String> paths = new HashMap<>();

	/** Forgets the paths remembered in memory; the files stay. */
	public static void clear(Context context) {
		synchronized (paths) {
			paths.clear();
		}
	}
}
