/*
 * Makes names for new files: random ids, and time-stamped names that a numbered suffix keeps apart
 * from files already in the folder.
 */
package com.obvotra.components.files;

import android.content.Context;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

/**
 * Names for new files.
 */
public class FileNamer {

	/** A token that no earlier call gave, e.g. to keep a cache from answering an old file. */
	public static String uniqueId() {
		// A random UUID with its dashes taken out, 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * A file name not yet used in dir (which is created): the app's name, the time and the
	 * format's extension, e.g. PixSlider_20261215_101502.mp4.
	 */
	public static String generateName(Context context, String dir, String appName, String format) {
		File folder = new File(dir);
		folder.mkdirs();
		String stamp = new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new java.util.Date());
		String extension = "." + format.toLowerCase(Locale.US);
		String name = appName + "_" + stamp + extension;
		// Suffixes start at 2: with name_stamp.mp4 taken, name_stamp_2.mp4 is tried next, then _3,
		// and so on.
		for (int i = 2; new File(folder, name).exists(); i++)
			name = appName + "_" + stamp + "_" + i + extension;
		return name;
	}
}
