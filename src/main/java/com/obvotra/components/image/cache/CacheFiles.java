/*
 * Maps a key to cacheDir/bitmaps/<hex hashCode>.jpg, e.g. a hashCode of -1 gives ffffffff.jpg;
 * keys with equal hash codes share one file.
 */
package com.obvotra.components.image.cache;

import android.content.Context;

import java.io.File;

/**
 * Files of the bitmap disk cache: one file per key, in the app's cache folder.
 */
class CacheFiles {

    static File getCacheFile(Context context, String path) {
        File dir = new File(context.getCacheDir(), "bitmaps");
        dir.mkdirs();
        return new File(dir, Integer.toHexString(path.hashCode()) + ".jpg");
    }
}
