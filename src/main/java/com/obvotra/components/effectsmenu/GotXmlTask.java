/*
 * Runs after new data arrives. It refreshes the adapter, shows the no-items state when the adapter
 * is missing or empty, and otherwise either requests the next page or stops the refresh spinner
 * and clears loadingMore.
 */
package com.obvotra.components.effectsmenu;

import com.obvotra.components.favorites.Utils;

class GotXmlTask implements Runnable {
    final LazyMenuAbs lazyMenu;

    GotXmlTask(LazyMenuAbs lazyMenu) {
        this.lazyMenu = lazyMenu;
    }

    public void run() {
        Utils.logDebug("LazyMenuAbs", "GOT_XML");

        // With these defaults, a null adapter counts as empty and at its end, so it takes the
        // no-items branch.
        int adapter_len = -1;
        boolean end_reached = true;
        if (lazyMenu.adapter != null) {
            adapter_len = lazyMenu.adapter.getCount();
            Utils.logDebug("LazyMenuAbs", "adapter.getCount(): "+lazyMenu.adapter.getCount());
            end_reached = lazyMenu.adapter.isEndReached();
            lazyMenu.adapter.notifyDataSetChanged();
        }

        if (adapter_len <= 0) {
            lazyMenu.noItemsTask.run();
        } else {
            lazyMenu.showLoading();

            // Paging continues while the last page is on screen, more data remains and no load is
            // running; e.g. 20 items that all fit on screen, with more pages left, trigger another
            // load.
            if (lazyMenu.isLastPageVisible(adapter_len) && !end_reached && !lazyMenu.isBusy()){
                    lazyMenu.loadNextPage();
            } else {
                // remove progress bar
                Utils.logDebug("LazyMenuAbs", "GOT_XML swype_refresh_false");
                lazyMenu.swipeRefresh.setRefreshing(false);
                lazyMenu.loadingMore=false;
            }

        }
    }
}
