/*
 * Ends the go menu item's progress state by removing its action view and clearing both the
 * progress and pending-load flags.
 */
package io.zentevan.pixslider;

import android.annotation.SuppressLint;
import android.support.v4.view.MenuItemCompat;

import com.obvotra.components.favorites.Utils;

class UnsetGoProgressRunnable implements Runnable {
    final Adjust activity;

    UnsetGoProgressRunnable(Adjust activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("NewApi")
    public void run() {
        Utils.logDebug("Adjust", "goItem : " + activity.goItem);
        // With no menu item, the flags are left unchanged as well.
        if (activity.goItem != null) {
            Utils.logDebug("Adjust", "unsetGoProgress");
            MenuItemCompat.setActionView(activity.goItem, null);
            activity.progressShown = false;
            activity.loadPending = false;
        }
    }
}
