/*
 * Extends Utils only to offer its static logging under another class name, plus one helper that
 * clears the bottom strip of a bitmap.
 */
package com.obvotra.components.favorites;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Utils' logging under the name the image classes use, with one bitmap helper of theirs.
 */
public class AppLog extends Utils {

	/** A copy of the bitmap whose bottom rows, up to maxHeightToRemove, are transparent. */
	public static Bitmap setBitmapAlpha(Bitmap b, int maxHeightToRemove) {
		// A mutable ARGB copy is edited, so the caller's bitmap stays as it was.
		Bitmap copy = b.copy(Bitmap.Config.ARGB_8888, true);
		// Example: a height of 100 with 30 to remove clears rows 70 to 99. A value of 150 clamps
		// to row 0 and clears everything.
		int from = Math.max(0, copy.getHeight() - maxHeightToRemove);
		for (int y = from; y < copy.getHeight(); y++)
			for (int x = 0; x < copy.getWidth(); x++)
				copy.setPixel(x, y, Color.TRANSPARENT);
		return copy;
	}
}
