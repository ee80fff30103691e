/*
 * Shows the short error message as a brief toast on the held activity, for posting to the UI
 * thread from background work.
 */
package io.zentevan.pixslider;

import android.app.Activity;
import android.widget.Toast;

final class ErrorToastRunnable implements Runnable {

    final Activity activity;

    ErrorToastRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.error_short, Toast.LENGTH_SHORT).show();
    }
}
