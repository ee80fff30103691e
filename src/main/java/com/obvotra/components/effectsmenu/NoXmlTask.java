/*
 * Runs when no new data came back: it stops the refresh spinner, clears the loading-more flag and
 * hides the empty view.
 */
package com.obvotra.components.effectsmenu;

import com.obvotra.components.favorites.Utils;

class NoXmlTask implements Runnable {
    final LazyMenuAbs lazyMenu;

    NoXmlTask(LazyMenuAbs lazyMenu) {
        this.lazyMenu = lazyMenu;
    }

    @Override
    public void run() {
        Utils.logDebug("LazyMenuAbs", "NO_XML");
        lazyMenu.swipeRefresh.setRefreshing(false);
        lazyMenu.loadingMore = false;
        lazyMenu.hideEmptyView();

        // Existing items stay on screen and are redrawn; an empty or missing adapter gets neither
        // step.
        if (lazyMenu.adapter != null && !lazyMenu.adapter.isEmpty()) {
            lazyMenu.showLoading();
            lazyMenu.adapter.notifyDataSetChanged();
        }

    }
}
