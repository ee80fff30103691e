/*
 * Loads bitmaps from resources, files and URLs into image views. load tags the view with a key and
 * answers from the memory cache when it can. Otherwise it shows a placeholder, decodes on a worker
 * thread and caches the result. It sets the bitmap on the UI thread only if the view's tag still
 * matches. The other methods wrap bitmap creation, so an OutOfMemoryError drops the cache and
 * returns null.
 */
package com.obvotra.components.image;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.obvotra.components.favorites.Utils;
import com.obvotra.components.image.cache.BitmapCache;
import com.obvotra.components.image.cache.BitmapEntry;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Bitmap loading into image views, off the UI thread and through a memory cache, and bitmap
 * operations that give null rather than fail when memory runs out.
 */
public class BitmapOps {

	/** Loaded bitmaps are sampled down to about this size. */
	private static final int LOAD_SIZE = 512;

	/**
	 * Not final: clear replaces it; read it through cache().
	 */
	private static BitmapCache cache = new BitmapCache();
	/**
	 * At most two decodes run at once; further loads wait in the queue.
	 */
	private static final ExecutorService loader = Executors.newFixedThreadPool(2);
	private static final Handler ui = new Handler(Looper.getMainLooper());

	public static void loadResource(Context context, int resId, ImageView view) {
		// The res: prefix keeps resource keys apart from paths and URLs; a null source makes
		// decode read the resource.
		load(context, "res:" + resId, null, resId, view, 0);
	}

	public static void loadImage(Fragment fragment, int resId, ImageView view) {
		if (fragment.getActivity() != null)
			loadResource(fragment.getActivity(), resId, view);
	}

	public static void loadUrl(Context context, String url, ImageView view, int placeholderRes) {
		load(context, url, url, 0, view, placeholderRes);
	}

	/** Keyed by the file's time too, so that a file written again is read again. */
	public static void loadFile(Context context, String path, ImageView view, int placeholderRes) {
		// A missing file has lastModified 0, so its key ends in @0; a null path gives a null key
		// and only the placeholder.
		load(context, path == null ? null : path + "@" + new File(path).lastModified(), path, 0, view,
				placeholderRes);
	}

	/** A URL or a file path. */
	public static void loadImage(Context context, String urlOrPath, ImageView view, int placeholderRes) {
		load(context, urlOrPath, urlOrPath, 0, view, placeholderRes);
	}

	private static void load(final Context context, final String key, final String source,
			final int resId, final ImageView view, int placeholderRes) {
		// Tagging first lets a later load on the same view win: the earlier result sees a
		// different tag and is not set.
		view.setTag(key);
		BitmapEntry entry = key == null ? null : (BitmapEntry) cache().get(key);
		// An entry whose bitmap was released counts as a miss.
		if (entry != null && entry.getBitmap() != null) {
			view.setImageBitmap(entry.getBitmap());
			return;
		}
		if (placeholderRes != 0) view.setImageResource(placeholderRes);
		else view.setImageDrawable(null);
		if (key == null) return;
		// The queued task holds only the application context, not the caller's.
		final Context app = context.getApplicationContext();
		loader.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(app, source, resId);
				// Nothing is cached on failure, so the next load of this key tries again; the view
				// keeps its placeholder.
				if (bitmap == null) return;
				cache().put(key, new BitmapEntry(key, bitmap));
				ui.post(new Runnable() {
					@Override
					public void run() {
						if (key.equals(view.getTag())) view.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	private static Bitmap decode(Context context, String source, int resId) {
		try {
			if (source == null)
				return BitmapFactory.decodeResource(context.getResources(), resId);
			// Files are sampled to about LOAD_SIZE by their larger side; URLs are decoded at full
			// size.
			if (!source.startsWith("http"))
				return decodeSampledBitmap(new File(source), LOAD_SIZE, false);
			return download(source);
		} catch (Exception | OutOfMemoryError e) {
			Utils.logError("BitmapOps", "Can't load " + (source != null ? source : resId) + ": " + e);
			return null;
		}
	}

	/** The bitmap at a URL, full size. */
	public static Bitmap download(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * The file's bitmap sampled down by powers of two while it stays at least targetSize: its
	 * smaller side when centerCrop (the bitmap will be cropped to a square), else its larger side.
	 */
	public static Bitmap decodeSampledBitmap(File file, int targetSize, boolean centerCrop) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		// For 3000×2000 and targetSize 512 without centerCrop, side is 3000. Halving gives 1500
		// and 750, both at least 512, then 375, so inSampleSize is 4 and the result is 750×500.
		// With centerCrop, side is 2000 and inSampleSize is 2, giving 1500×1000.
		int side = centerCrop ? Math.min(options.outWidth, options.outHeight)
				: Math.max(options.outWidth, options.outHeight);
		options.inSampleSize = 1;
		// targetSize 0 or less, or a file whose bounds can't be read (width -1), keeps
		// inSampleSize at 1.
		while (targetSize > 0 && side / (options.inSampleSize * 2) >= targetSize)
			options.inSampleSize *= 2;
		options.inJustDecodeBounds = false;
		try {
			return BitmapFactory.decodeFile(file.getPath(), options);
		} catch (OutOfMemoryError e) {
			// Memory is freed by dropping the cache; the decode is not retried.
			clear(null);
			return null;
		}
	}

	public static Bitmap createBitmapInContext(Context context, Bitmap source, int x, int y, int width,
			int height, Matrix matrix, boolean filter) {
		return createBitmap(source, x, y, width, height, matrix, filter);
	}

	public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, Matrix matrix,
			boolean filter) {
		try {
			return Bitmap.createBitmap(source, x, y, width, height, matrix, filter);
		} catch (OutOfMemoryError e) {
			clear(null);
			return null;
		}
	}

	public static Bitmap createScaledBitmap(Context context, Bitmap source, int width, int height,
			boolean filter) {
		try {
			return Bitmap.createScaledBitmap(source, width, height, filter);
		} catch (OutOfMemoryError e) {
			clear(context);
			return null;
		}
	}

	public static Bitmap cropBitmap(Bitmap source, int x, int y, int width, int height) {
		// The region must lie inside source, as only OutOfMemoryError is caught.
		return createBitmap(source, x, y, width, height, null, false);
	}

	/** What the view shows, drawn into a new bitmap of its size. */
	public static Bitmap getDrawingCache(View view) {
		if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
		try {
			// ARGB_8888 takes 4 bytes a pixel, e.g. about 8.3 MB for 1080×1920.
			Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(b));
			return b;
		} catch (OutOfMemoryError e) {
			clear(null);
			return null;
		}
	}

	private static synchronized BitmapCache cache() {
		return cache;
	}

	/** Drops every bitmap of the memory cache. */
	public static synchronized void clear(Context context) {
		// A new empty cache replaces the old one; bitmaps that views already show stay on screen.
		cache = new BitmapCache();
	}

	/** Drops the memory cache when the system runs short of memory. */
	public static void trimMemory(Context context, int level) {
		// TRIM_MEMORY_RUNNING_LOW and every higher level, such as UI_HIDDEN or COMPLETE, clear the
		// cache; RUNNING_MODERATE does not.
		if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW)
			clear(context);
	}
}
