/*
 * Turns on the swipe-refresh spinner only if it is not already showing, marking that a grid update
 * is in progress.
 */
package com.obvotra.components.effectsmenu;

import com.obvotra.components.favorites.Utils;

class UpdateInProgressTask implements Runnable {
    final LazyMenuAbs lazyMenu;

    UpdateInProgressTask(LazyMenuAbs lazyMenu) {
        this.lazyMenu = lazyMenu;
    }

    public void run() {
        Utils.logDebug("LazyMenuAbs", "updateGridInProgress");
        if (!lazyMenu.swipeRefresh.isRefreshing())
            lazyMenu.swipeRefresh.setRefreshing(true);
    }
}
