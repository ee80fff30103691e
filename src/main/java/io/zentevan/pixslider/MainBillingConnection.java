/*
 * Tracks Main's billing binding: onServiceConnected wraps the binder as an IInAppBillingService
 * and stores it, and onServiceDisconnected clears it. RestorePurchasesTask therefore sees null
 * until the service is bound.
 */
package io.zentevan.pixslider;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

/**
 * Keeps Main's billing service in step with the service binding.
 */
class MainBillingConnection implements ServiceConnection {
    final Main activity;

    MainBillingConnection(Main activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.billingService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.billingService = IInAppBillingService.Stub.asInterface(service);
    }
}
