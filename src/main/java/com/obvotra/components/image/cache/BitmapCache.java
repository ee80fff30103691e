package com.obvotra.components.image.cache;

import android.os.Debug;

import com.obvotra.components.favorites.AppLog;

import java.util.Observer;

public class BitmapCache extends LruCache {
    /**
     * Computed once, at class load. It is declared before the static block, so the log there sees
     * the computed value.
     */
    private static final int maxSize2 = computeMaxSize();

    /**
     * LruCache calls this when the same entry is put again, so the entry's previous size is
     * subtracted.
     */
    @Override
    protected int previousSizeOf(Object o, Object o1) {
        return previousEntrySize((String) o, (BitmapEntry) o1);
    }

    @Override
    protected void entryRemoved(boolean b, Object o, Object o1, Object o2) {
        entryEvicted(b, (String) o, (BitmapEntry) o1, (BitmapEntry) o2);
    }

    @Override
    protected int sizeOf(Object o, Object o1) {
        return entrySize((String) o, (BitmapEntry) o1);
    }

    static {
        AppLog.logDebug("BitmapHelper", "Selected MAX_SIZE "+maxSize2);
    }
    private final Observer observer = new CacheObserver(this);

    public static int computeMaxSize(){
        // 20% of the Java heap or of the native heap, at least 4 MB
        int max = (int) Math.min(Integer.MAX_VALUE, Math.abs(Math.max(1024 * 1024 * 4L, (long) ((HeapInfo.isJavaHeap() ? Runtime.getRuntime().maxMemory() : Debug.getNativeHeapSize()) * 0.2f))));
        return max;
    }

    public BitmapCache() {
        super(maxSize2);
        AppLog.logDebug("BitmapCache", "Cache max size " + maxSize2);

    }

    /**
     * Re-putting the same entry updates the size accounting by its size change and marks it most
     * recently used.
     */
    void refreshEntry(BitmapEntry entry) {
        put(entry.getKey(), entry);
    }


    protected int entrySize(String paramString, BitmapEntry paramBitmapEntry) {
        if (paramBitmapEntry != null) paramBitmapEntry.addObserver(observer);
        return paramBitmapEntry != null ? paramBitmapEntry.getSize() : 0;
    }

    protected int previousEntrySize(String paramString, BitmapEntry paramBitmapEntry) {
        return paramBitmapEntry != null ? paramBitmapEntry.getPreviousSize() : 0;
    }

    protected void entryEvicted(boolean evicted, String key, BitmapEntry oldValue, BitmapEntry newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        // An entry is released only when a different entry replaces it. A refresh of the same
        // entry must keep it alive.
        if ((oldValue != null) && (oldValue.equals(newValue) == false)){
            oldValue.release();
        }
    }

}
