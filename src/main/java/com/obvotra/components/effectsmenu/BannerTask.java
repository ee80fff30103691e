/*
 * Runnable that calls showBanner only while the fragment is added, so a post that arrives after it
 * was detached does nothing.
 */
package com.obvotra.components.effectsmenu;

/**
 * Shows the banner to a user without purchases, when the fragment set an ad unit.
 */
class BannerTask implements Runnable {
    final LazyMenuAbs lazyMenu;

    BannerTask(LazyMenuAbs lazyMenu) {
        this.lazyMenu = lazyMenu;
    }

    @Override
    public void run() {
        if (lazyMenu.isAdded())
            lazyMenu.showBanner();
    }
}
