/*
 * Retry-button handler for a failed load: it clears the progress flag, starts loading holeName
 * again with the activity's success and error callbacks, and then shows progress.
 */
package io.zentevan.pixslider;

import android.view.View;

import com.obvotra.components.favorites.Utils;

class RetryClickListener implements View.OnClickListener {
    final RetryLoadRunnable parent;

    RetryClickListener(RetryLoadRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        // This reverses the true that RetryLoadRunnable set, and it happens before showProgress
        // runs.
        parent.activity.progressShown = false;
        Utils.logDebug("Adjust", "load retried");
        parent.activity.imageView.load(parent.activity.holeName,
                parent.activity.onLoaded, parent.activity.onLoadError);
        parent.activity.showProgress();
    }
}
