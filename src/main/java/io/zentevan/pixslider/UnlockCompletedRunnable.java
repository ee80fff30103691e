/*
 * After the offline purchase is recorded, marks the preview as purchased, hides the promo view,
 * and refreshes the unlock menu and options menu.
 */
package io.zentevan.pixslider;

import android.view.View;

class UnlockCompletedRunnable implements Runnable {
    final UnlockPurchaseTask task;

    UnlockCompletedRunnable(UnlockPurchaseTask task) {
        this.task = task;
    }


    @Override
    public void run() {
        task.video.purchased = true;
        task.video.findViewById(R.id.promo).setVisibility(View.GONE);
        task.video.updateUnlockMenu();
        task.video.invalidateOptionsMenu();
    }
}
