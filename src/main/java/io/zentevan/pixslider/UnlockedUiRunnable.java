/*
 * Sets purchased, hides the promo view, and rebuilds the unlock menu and options menu, using the
 * same steps as UnlockCompletedRunnable. It must run on the UI thread because it changes views.
 */
package io.zentevan.pixslider;

import android.view.View;

/**
 * This runnable updates the UI for a pack that is already purchased.
 */
class UnlockedUiRunnable implements Runnable {
    private final PreviewVideo video;

    UnlockedUiRunnable(PreviewVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        video.purchased = true;
        video.findViewById(R.id.promo).setVisibility(View.GONE);
        video.updateUnlockMenu();
        video.invalidateOptionsMenu();
    }
}
