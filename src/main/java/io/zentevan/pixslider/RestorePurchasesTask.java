/*
 * Asks the bound billing service for owned one-time products and, on success, hands their SKUs to
 * PurchaseManager. RestorePurchasesCallback then refreshes Main if the purchase count changed.
 * With no bound service, it calls Main.onBillingUnavailable instead. A null bundle, a non-zero
 * response or a logged RemoteException ends without changes.
 */
package io.zentevan.pixslider;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.favorites.Utils;
import com.obvotra.components.purchases.PurchaseManager;

/**
 * This task converts Google Play purchases to Pixslider purchases.
 */
class RestorePurchasesTask implements Runnable {
    final Main activity;

    RestorePurchasesTask(Main activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.billingService != null) {
                // Calls version 3 of the billing API for one-time "inapp" items only.
                Bundle ownedItems = activity.billingService.getPurchases(
                        3, activity.getPackageName(), "inapp", null);
                Utils.logInfo("Main", "ownedItems: " + ownedItems);
                if (ownedItems != null) {
                    int response = ownedItems.getInt("RESPONSE_CODE");
                    Utils.logInfo("Main", "response: " + response);
                    if (response == 0) {
                        ArrayList<String> ownedSkus =
                                ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                        // Passes the owned SKUs exactly as returned, together with the billing
                        // key; the callback runs afterwards to compare purchase counts.
                        PurchaseManager.replacePurchases(
                                activity, ownedSkus, AppConfig.billingKey,
                                new RestorePurchasesCallback(this));
                    }
                }
            } else {
                activity.onBillingUnavailable();
            }
        } catch (RemoteException e) {
            Utils.logThrowable(e);
        }
    }
}
