package com.obvotra.components.image.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tests that BitmapCache evicts the least recently used entries by byte size and tracks the size
 * of an entry whose bitmap changes.
 */
@RunWith(RobolectricTestRunner.class)
public class BitmapCacheTest {

	private static BitmapEntry entry(String key, int side) {
		// ARGB_8888 takes 4 bytes a pixel, so side 10 gives 10 × 10 × 4 = 400 bytes.
		return new BitmapEntry(key, Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888));
	}

	@Test
	public void evictsTheLeastRecentlyUsedPastItsSizeAndFollowsAGrowingEntry() {
		BitmapCache cache = new BitmapCache();
		BitmapEntry a = entry("a", 10), b = entry("b", 10), c = entry("c", 10);
		cache.put("a", a);
		cache.put("b", b);
		cache.put("c", c);
		cache.get("a");
		// Reading a makes it the most recent, leaving the order b, c, a; trimming 1200 bytes to
		// 800 drops only b and releases its bitmap.
		cache.trimToSize(800);
		assertNull(cache.get("b"));
		assertNull(b.getBitmap());
		assertSame(a, cache.get("a"));
		assertEquals(800, cache.getSize());

		a.setBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
		// a grows to 20 × 20 × 4 = 1600 bytes and the cache follows: 400 for c plus 1600 is 2000.
		assertEquals(2000, cache.getSize());
	}
}
