/*
 * Scrolls the grid to the menu's saved firstVisiblePos by selecting that item, restoring the
 * earlier scroll place.
 */
package com.obvotra.components.effectsmenu;

import com.obvotra.components.favorites.Utils;

class RestoreSelectionTask implements Runnable {
    final LazyMenuAbs lazyMenu;

    RestoreSelectionTask(LazyMenuAbs lazyMenu) {
        this.lazyMenu = lazyMenu;
    }

    @Override
    public void run() {
        lazyMenu.gridView.setSelection(lazyMenu.firstVisiblePos);
        Utils.logDebug("ScaledGesture", "set fvp: " + lazyMenu.firstVisiblePos);
    }
}
