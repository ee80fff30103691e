/*
 * Writes the bitmap field as a quality-100 JPEG to the cache file that CacheFiles gives for the
 * path. Path, bitmap and context must be set before run, and write errors are swallowed.
 */
package com.obvotra.components.image.cache;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

class BitmapSaveTask implements Runnable {

    String path;
    Bitmap bitmap;
    Context context;

    @Override
    public void run() {
        File dest = CacheFiles.getCacheFile(context, path);
        try (FileOutputStream fos = new FileOutputStream(dest)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            // saving failures are ignored
        }
    }
}
