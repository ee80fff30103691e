package com.obvotra.components.data;

import android.content.Context;

import java.io.File;

/**
 * The server texts CachedFetcher keeps on storage (effect lists, news).
 */
public class DataStore {

	private static DataStore instance;
	private final File dir;

	private DataStore(Context context) {
		dir = CachedFetcher.getDir(context);
	}

	public static synchronized DataStore getInstance(Context context) {
		if (instance == null)
			instance = new DataStore(context.getApplicationContext());
		return instance;
	}

	public void clear(Context context) {
		File[] files = dir.listFiles();
		if (files != null)
			for (File f : files)
				f.delete();
	}
}
