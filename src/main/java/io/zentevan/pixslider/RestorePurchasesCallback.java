/*
 * Runs after purchases are replaced and recreates Main only when the local purchase count is above
 * zero and differs from purchaseState. For example, a count of 2 against a stored 1 recreates
 * Main, while a count of 0 never does.
 */
package io.zentevan.pixslider;

import com.obvotra.components.purchases.PurchaseManager;

class RestorePurchasesCallback implements Runnable {
    private final RestorePurchasesTask task;

    RestorePurchasesCallback(final RestorePurchasesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        final int count =
                PurchaseManager.getPurchasesCount(task.activity);
        if (count > 0 && count != task.activity.purchaseState) {
            // make sure changes show on local UI
            task.activity.recreate();
        }
    }
}
