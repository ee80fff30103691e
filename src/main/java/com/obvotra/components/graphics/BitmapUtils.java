package com.obvotra.components.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obvotra.components.favorites.Utils;

import java.io.File;

public final class BitmapUtils {

	private BitmapUtils() {
	}

	/** The picture in the file, null if it can't be read. */
	public static Bitmap decodeFile(File file) {
		try {
			return BitmapFactory.decodeFile(file.getPath());
		} catch (OutOfMemoryError e) {
			Utils.logThrowable(e);
			return null;
		}
	}
}
