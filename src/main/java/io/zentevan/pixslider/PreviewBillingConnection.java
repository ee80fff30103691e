/*
 * Tracks PreviewVideo's billing binding: the binder is wrapped and stored on connect and cleared
 * on disconnect. FetchPriceTask and UnlockPurchaseTask check this field and take their fallback
 * paths while it is null.
 */
package io.zentevan.pixslider;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

/**
 * Keeps PreviewVideo's billing service in step with the service binding.
 */
class PreviewBillingConnection implements ServiceConnection {
    final PreviewVideo video;

    PreviewBillingConnection(PreviewVideo video) {
        this.video = video;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        video.billingService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        video.billingService = IInAppBillingService.Stub.asInterface(service);
    }
}
