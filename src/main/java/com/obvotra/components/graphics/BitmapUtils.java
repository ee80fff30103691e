/*
 * Decodes a file into a bitmap at full size, logging and returning null when the file can't be
 * opened or memory runs out.
 */
package com.obvotra.components.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obvotra.components.favorites.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {

	private BitmapUtils() {
	}

	/** The picture in the file, null if it can't be read. */
	public static Bitmap decodeFile(File file) {
		try {
			InputStream in = new FileInputStream(file);
			try {
				// The stream is closed in the finally even when decoding throws.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Utils.logThrowable(e);
		} catch (OutOfMemoryError e) {
			Utils.logThrowable(e);
		}
		return null;
	}
}
