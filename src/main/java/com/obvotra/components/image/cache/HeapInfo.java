/*
 * isJavaHeap compares SDK_INT with HONEYCOMB and N_MR1, both bounds included, so API 11 and API 25
 * count as Java heap.
 */
package com.obvotra.components.image.cache;

import android.os.Build;

/**
 * Where bitmap pixels live: on the Java heap from API 11 to 25, on the native heap before and after.
 */
class HeapInfo {

    static boolean isJavaHeap() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1;
    }
}
