package com.obvotra.components.cache;

import android.content.Context;

import com.obvotra.components.favorites.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The disk cache of an effect's downloaded files: externalCacheDir/<folder>/<file>, HD_<file> for
 * the HD version. Paths already found are remembered in memory.
 */
public class ImageCache {

	private static final Map<String, String> paths = new HashMap<>();

	/** Where the file is kept, whether it is there yet or not; its folder is created. */
	public static String getFilePath(Context context, String folder, String fileName, boolean hd) {
		File dir = new File(Utils.getCacheDirectory(context), folder);
		dir.mkdirs();
		return new File(dir, (hd ? "HD_" : "") + fileName).getAbsolutePath();
	}

	/**
	 * The cached file's path; when it isn't there yet, downloadTask is started on a worker thread
	 * to fetch it and "launch" is returned.
	 */
	public static String getOrDownload(Context context, String folder, String fileName, boolean hd,
			Runnable downloadTask) {
		String key = folder + "/" + (hd ? "HD_" : "") + fileName;
		String path;
		synchronized (paths) {
			path = paths.get(key);
		}
		if (path != null && new File(path).exists())
			return path;
		path = getFilePath(context, folder, fileName, hd);
		if (new File(path).exists()) {
			synchronized (paths) {
				paths.put(key, path);
			}
			return path;
		}
		new Thread(downloadTask, "download " + key).start();
		return "launch";
	}

	/** Forgets the paths remembered in memory; the files stay. */
	public static void clear(Context context) {
		synchronized (paths) {
			paths.clear();
		}
	}
}
