/*
 * Handles a failed load on the Adjust activity by replacing the go menu item's action view with a
 * retry layout. Tapping that layout runs RetryClickListener, which reloads through this runnable's
 * activity.
 */
package io.zentevan.pixslider;

import android.content.Context;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.obvotra.components.favorites.Utils;

class RetryLoadRunnable implements Runnable {
    final Adjust activity;

    RetryLoadRunnable(Adjust activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Utils.logDebug("Adjust", "setRetryLoad goItem:" + activity.goItem);
        // This is set even when there is no menu item to show the retry view on.
        activity.progressShown = true;
        if (activity.goItem != null) {
            LayoutInflater inflater = (LayoutInflater) activity.getBaseContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The view is inflated with no parent because the menu item hosts it as its action
            // view.
            View retry = inflater.inflate(R.layout.retry_load, null);
            retry.setOnClickListener(new RetryClickListener(this));
            // The pending load is cleared because this load has ended in failure.
            activity.loadPending = false;
            MenuItemCompat.setActionView(activity.goItem, retry);
            Utils.logDebug("Adjust", "load failed");
        }
    }
}
