/*
 * Shows the canceled toast on Options and clears posting, so the next title render is not treated
 * as canceled.
 */
package io.zentevan.pixslider;

import android.widget.Toast;

class PostCanceledRunnable implements  Runnable {
    final Options options;

    PostCanceledRunnable(Options options) {
        this.options = options;
    }

    @Override
    public void run() {
        Toast.makeText(options, R.string.action_canceled, Toast.LENGTH_LONG).show();
        options.posting = false;
    }
}
