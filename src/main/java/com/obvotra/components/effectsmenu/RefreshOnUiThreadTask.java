/*
 * Posts a RefreshGridTask to the UI thread; getActivity must be non-null when this runs.
 */
package com.obvotra.components.effectsmenu;

class RefreshOnUiThreadTask implements Runnable {
    final LazyMenuAbs lazyMenu;

    RefreshOnUiThreadTask(LazyMenuAbs lazyMenu) {
        this.lazyMenu = lazyMenu;
    }

    @Override
    public void run() {
        lazyMenu.getActivity().runOnUiThread(new RefreshGridTask(this));
    }
}
