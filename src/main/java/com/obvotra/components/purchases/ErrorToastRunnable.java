/*
 * Shows the generic error text as a long toast; PurchaseManager.showErrorToast posts it to the UI
 * thread so worker threads can report failures.
 */
package com.obvotra.components.purchases;

import android.app.Activity;
import android.widget.Toast;

import com.obvotra.components.StringIds;

final class ErrorToastRunnable implements Runnable {
    final Activity activity;

    ErrorToastRunnable(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, StringIds.error_short, Toast.LENGTH_LONG).show();
    }
}
