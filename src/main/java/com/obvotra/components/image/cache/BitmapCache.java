/*
 * Size-bounded LRU cache of BitmapEntry values by String key, budgeted from the heap size.
 * Measured entries get the cache's observer, so a changed entry is put again under its own key and
 * only its size change is applied. Entries evicted or replaced by a different value are released.
 */
package com.obvotra.components.image.cache;

import android.os.Debug;

import com.obvotra.components.favorites.AppLog;

import java.util.Observer;

public class BitmapCache extends LruCache {
    private static final int MAX_SIZE = computeMaxSize();

    @Override
    protected int previousSizeOf(Object key, Object value) {
        return previousEntrySize((String) key, (BitmapEntry) value);
    }

    @Override
    protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        entryEvicted(evicted, (String) key, (BitmapEntry) oldValue, (BitmapEntry) newValue);
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return entrySize((String) key, (BitmapEntry) value);
    }

    static {
        AppLog.logDebug("BitmapHelper", "Selected MAX_SIZE "+MAX_SIZE);
    }
    private final Observer observer = new CacheObserver(this);

    /**
     * Worked case: a 256 MB Java heap gives 268435456 * 0.2, about 53.7 million, which is above
     * the 4194304 floor; the long result is capped at Integer.MAX_VALUE before the int cast.
     */
    public static int computeMaxSize(){
        // 20% of the Java heap or of the native heap, at least 4 MB
        return (int) Math.min(Integer.MAX_VALUE, Math.abs(Math.max(1024 * 1024 * 4L, (long) ((HeapInfo.isJavaHeap() ? Runtime.getRuntime().maxMemory() : Debug.getNativeHeapSize()) * 0.2f))));
    }

    public BitmapCache() {
        super(MAX_SIZE);
        AppLog.logDebug("BitmapCache", "Cache max size " + MAX_SIZE);

    }

    void refreshEntry(BitmapEntry entry) {
        put(entry.getKey(), entry);
    }


    protected int entrySize(String key, BitmapEntry entry) {
        if (entry != null) entry.addObserver(observer);
        return entry != null ? entry.getSize() : 0;
    }

    protected int previousEntrySize(String key, BitmapEntry entry) {
        return entry != null ? entry.getPreviousSize() : 0;
    }

    protected void entryEvicted(boolean evicted, String key, BitmapEntry oldValue, BitmapEntry newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        // A refresh passes the same entry as both old and new value, so that entry must not be
        // released.
        if ((oldValue != null) && (oldValue.equals(newValue) == false)){
            oldValue.release();
        }
    }

}
