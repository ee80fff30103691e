/*
 * A cache entry whose bitmap can be replaced. setBitmap keeps the old byte count in previousSize
 * and then notifies observers. An observing cache can then adjust its total by size minus
 * previousSize, e.g. 4 MB replaced by 1 MB gives −3 MB. Sizes come from getByteCount, 0 for null.
 */
package com.obvotra.components.image.cache;

import android.graphics.Bitmap;

import java.util.Observable;

/**
 * A cached bitmap under its key. Setting a new bitmap tells the cache, which accounts for the
 * change of size.
 */
public class BitmapEntry extends Observable {

    private final String key;
    private Bitmap bitmap;
    private int size;
    private int previousSize;

    public BitmapEntry(String key, Bitmap bitmap) {
        this.key = key;
        this.bitmap = bitmap;
        this.size = sizeOf(bitmap);
    }

    public String getKey() {
        return key;
    }

    public synchronized Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        synchronized (this) {
            previousSize = size;
            this.bitmap = bitmap;
            size = sizeOf(bitmap);
        }
        // Observers are notified after the lock is released; without setChanged, notifyObservers
        // tells no one.
        setChanged();
        notifyObservers();
    }

    public synchronized int getSize() {
        return size;
    }

    public synchronized int getPreviousSize() {
        return previousSize;
    }

    /** Drops the bitmap once the cache no longer holds the entry. */
    public synchronized void release() {
        bitmap = null;
        size = 0;
    }

    private static int sizeOf(Bitmap b) {
        return b != null ? b.getByteCount() : 0;
    }
}
