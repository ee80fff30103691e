/*
 * Shows the canceled toast and clears PickText's posting flag, so that a later text image render
 * proceeds normally.
 */
package io.zentevan.pixslider;

import android.widget.Toast;

class PickTextCanceledRunnable implements Runnable {
    final PickText pickText;

    PickTextCanceledRunnable(PickText pickText) {
        this.pickText = pickText;
    }
    @Override
    public void run() {
        Toast.makeText(pickText, R.string.action_canceled, Toast.LENGTH_LONG).show();
        pickText.posting = false;
    }
}
