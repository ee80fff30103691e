/*
 * Application class that sets up analytics, URL config, the HTTP stack and leak fixes at start,
 * keeps a static foreground/background flag, and frees image caches when the system reports memory
 * pressure.
 */
package com.obvotra.components.activities;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.obvotra.components.image.BitmapOps;
import com.obvotra.components.network.ProxyHttpStack;
import com.obvotra.components.config.UrlConfig;
import com.obvotra.components.favorites.Analytics;
import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.favorites.Utils;
import com.obvotra.components.cache.ImageCache;
import com.obvotra.components.leakfixes.LeakFixes;

public class MLApplication extends Application {

	private static boolean inBackground = false;

	private com.a.a.a_2 imageLoader;
	/**
	 * The Context must belong to this Application class because of the cast; it returns null
	 * whenever AppConfig.imageLoaderEnabled is off.
	 */
	public static com.a.a.a_2 getImageLoader (Context c) {
		return AppConfig.imageLoaderEnabled ? ((MLApplication)c.getApplicationContext()).imageLoader : null;
	}

	@Override
    public void onCreate() {
       super.onCreate();
	   Analytics.init(this);
	   UrlConfig.init(this);

        // The Volley queue with ProxyHttpStack is built only above API 8 (Froyo).
        if (AppConfig.sdkVersion > Build.VERSION_CODES.FROYO)
            com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext(),new ProxyHttpStack(new com.a.b.ah()));

		LeakFixes.init(this);
		LeakFixes.register(this);

	}

	/**
	 * Static, so it is shared by the whole process and holds whatever value was last set.
	 */
	public static void setInBackground(boolean b) {
		inBackground = b;

	}

	public static boolean isInBackground() {
		return inBackground;
	}

	@Override
	public void onLowMemory() {
		Utils.logError("MLApplication", "LOOOOOOOOOOOOWWWWWWWWWWWWWWWWW MEMORY!!!!!!!!!!!!!!!!!!!");
		// Both caches are cleared before the framework callback.
		ImageCache.clear(getApplicationContext());
		BitmapOps.clear(getApplicationContext());
		super.onLowMemory();
	}

    @SuppressLint("NewApi")
    @Override
	public void onTrimMemory(int level) {
		// The image cache is cleared at every level, and bitmaps are trimmed by level, before the
		// API check.
		ImageCache.clear(getApplicationContext());
		BitmapOps.trimMemory(getApplicationContext(), level);
		Utils.logError("MLApplication", "TRIM MEMORY!!!!!!!!!!!!!!!!!!!");
		// Below API 14 the method returns here, so the level logging and super.onTrimMemory are
		// skipped.
		if (AppConfig.sdkVersion<Build.VERSION_CODES.ICE_CREAM_SANDWICH) return;

		switch(level) {
			case TRIM_MEMORY_BACKGROUND:
				Utils.logError("MLApplication", "TRIM_MEMORY_BACKGROUND!!!!!!!!!!!!!!!!!!!");
				break;
			case TRIM_MEMORY_MODERATE:
				Utils.logError("MLApplication", "TRIM_MEMORY_MODERATE!!!!!!!!!!!!!!!!!!!");
				break;
			case TRIM_MEMORY_COMPLETE:
				Utils.logError("MLApplication", "TRIM_MEMORY_COMPLETE!!!!!!!!!!!!!!!!!!!");
				break;
			case TRIM_MEMORY_UI_HIDDEN:
				Utils.logError("MLApplication", "TRIM_MEMORY_UI_HIDDEN!!!!!!!!!!!!!!!!!!!");
				break;
			case TRIM_MEMORY_RUNNING_MODERATE:
				Utils.logError("MLApplication", "TRIM_MEMORY_RUNNING_MODERATE!!!!!!!!!!!!!!!!!!!");
				break;
			case TRIM_MEMORY_RUNNING_LOW:
				Utils.logError("MLApplication", "TRIM_MEMORY_RUNNING_LOW!!!!!!!!!!!!!!!!!!!");
				break;
			case TRIM_MEMORY_RUNNING_CRITICAL:
				Utils.logError("MLApplication", "TRIM_MEMORY_RUNNING_CRITICAL!!!!!!!!!!!!!!!!!!!");
				break;
		}

		super.onTrimMemory(level);
	}

}
