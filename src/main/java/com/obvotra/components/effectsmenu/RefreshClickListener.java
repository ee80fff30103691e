/*
 * Refresh button handler that runs the menu's fetch task on a new background thread, which keeps
 * the fetch off the UI thread.
 */
package com.obvotra.components.effectsmenu;

import android.view.View;

import com.obvotra.components.favorites.Utils;

class RefreshClickListener implements View.OnClickListener {
    final LazyMenuAbs lazyMenu;

    RefreshClickListener(LazyMenuAbs lazyMenu) {
        this.lazyMenu = lazyMenu;
    }

    @Override
    public void onClick(View v) {
        Utils.logDebug("LazyMenuAbs", "REFRESH BUTTON");
        (new Thread(lazyMenu.fetchTask)).start();

    }
}
