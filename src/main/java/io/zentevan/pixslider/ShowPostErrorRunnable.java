/*
 * Dismisses PickText's progress dialog if it is showing and shows a long error toast; it runs on
 * the UI thread because it touches both views.
 */
package io.zentevan.pixslider;

import android.widget.Toast;

class ShowPostErrorRunnable implements Runnable {
    final PickText pickText;

    ShowPostErrorRunnable(PickText pickText) {
        this.pickText = pickText;
    }

    @Override
    public void run() {
        if (pickText.progressDialog != null && pickText.progressDialog.isShowing()) {
            pickText.progressDialog.dismiss();
        }
        Toast.makeText(pickText, R.string.error_short, Toast.LENGTH_LONG).show();
    }
}
