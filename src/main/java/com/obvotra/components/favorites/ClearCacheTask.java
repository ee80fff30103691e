/*
 * Runnable that wipes an activity's persisted data: the data store, then storage cache, then
 * utility cache, in that order, on whichever thread runs it.
 */
package com.obvotra.components.favorites;

import android.app.Activity;

import com.obvotra.components.cache.CacheUtils;
import com.obvotra.components.data.DataStore;

final class ClearCacheTask implements Runnable {
    final Activity activity;

    ClearCacheTask(Activity a) {
        this.activity = a;
    }

    public void run() {
        DataStore.getInstance(this.activity).clear(this.activity);
        CacheUtils.clearStorage(this.activity);
        Utils.clearCache(this.activity);
    }
}
