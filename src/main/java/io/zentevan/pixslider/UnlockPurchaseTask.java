/*
 * Starts buying the preview's effect. Online with a bound service, it gets a buy intent and
 * launches it with request code 1001, so the result returns to PreviewVideo. Online without a
 * service, it defers to onUnlockClicked. In offline mode it records the purchase locally, flags
 * the main fragment and runs UnlockCompletedRunnable once the purchase is added. Remote and send
 * failures are only logged.
 */
package io.zentevan.pixslider;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;

import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.favorites.Utils;
import com.obvotra.components.purchases.PurchaseManager;

/**
 * This task starts a purchase.
 */
class UnlockPurchaseTask implements Runnable {
    final PreviewVideo video;

    UnlockPurchaseTask(PreviewVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        try {
            if (!AppConfig.offlineMode) {
                if (video.billingService != null) {
                    // The SKU uses the same prefix-plus-effect-id form as FetchPriceTask and
                    // PriceLoadRunnable.
                    Bundle buyIntentBundle = video.billingService
                            .getBuyIntent(3, video.getPackageName(),
                                    "io.zentevan.pixslider." + video.effectId, "inapp",
                                    "DEVELOPER_PAYLOAD_PLACEHOLDER");
                    if (buyIntentBundle != null) {
                        int response = buyIntentBundle.getInt("RESPONSE_CODE");
                        Utils.logDebug("PreviewVideo", "response: " + response);
                        // Any non-zero response skips the launch, leaving only the debug log.
                        if (response == 0) {
                            PendingIntent pendingIntent =
                                    buyIntentBundle.getParcelable("BUY_INTENT");
                            // The three zeros are the flags mask, flag values and extra flags, so
                            // no intent flags are changed.
                            video.startIntentSenderForResult(
                                    pendingIntent.getIntentSender(), 1001, new Intent(),
                                    Integer.valueOf(0), Integer.valueOf(0),
                                    Integer.valueOf(0));
                        }
                    }
                } else {
                    video.onUnlockClicked();
                }
            } else {
                Runnable done = new UnlockCompletedRunnable(this);
                // The text after the last dot is the bare effect id; for example, effect 12 gives
                // "io.zentevan.pixslider.12" and then "12".
                PurchaseManager.addPurchase(video,
                        ("io.zentevan.pixslider." + video.effectId).substring(
                                ("io.zentevan.pixslider." + video.effectId).lastIndexOf(".") + 1),
                        AppConfig.billingKey, done);
                // The static flag is set right after the addPurchase call, without waiting for the
                // done runnable.
                PixsliderMainFragment.needsRefresh = true;
            }
        } catch (RemoteException e) {
            Utils.logThrowable(e);
        } catch (IntentSender.SendIntentException e) {
            Utils.logThrowable(e);
        }
    }
}
