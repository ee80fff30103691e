/*
 * Observer that puts a changed BitmapEntry back into its BitmapCache under the entry's key, so the
 * cache recounts its size and recency.
 */
package com.obvotra.components.image.cache;

import java.util.Observable;
import java.util.Observer;

class CacheObserver implements Observer{

    final BitmapCache cache;

    CacheObserver(BitmapCache cache) {
        this.cache = cache;
    }

    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof BitmapEntry) {
            cache.refreshEntry((BitmapEntry) observable);
        }
    }

}
