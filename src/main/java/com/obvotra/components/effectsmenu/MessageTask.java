/*
 * Decides when it runs, not when it is built, whether the message still applies, since the grid
 * may have filled in the meantime.
 */
package com.obvotra.components.effectsmenu;

/**
 * Shows a message in place of the grid (no items, or no connection with a retry button).
 */
class MessageTask implements Runnable {
    final LazyMenuAbs lazyMenu;
    final int textRes;
    final boolean retry;

    MessageTask(LazyMenuAbs lazyMenu, int textRes, boolean retry) {
        this.lazyMenu = lazyMenu;
        this.textRes = textRes;
        this.retry = retry;
    }

    @Override
    public void run() {
        // A retry message shows whenever the menu is added, but with its retry button only on an
        // empty grid. A plain message shows only on an empty grid, so loaded items are never
        // covered.
        if (lazyMenu.isAdded() && (retry || lazyMenu.isGridEmpty()))
            lazyMenu.showMessage(textRes, retry && lazyMenu.isGridEmpty());
    }
}
