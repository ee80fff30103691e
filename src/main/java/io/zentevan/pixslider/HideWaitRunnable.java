/*
 * Hides the saver's wait overlay on the Adjust activity, then runs the saver's completion
 * callback.
 */
package io.zentevan.pixslider;

import android.view.View;

class HideWaitRunnable implements Runnable {
    final ImageSaver host;

    HideWaitRunnable(ImageSaver host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.adjust.findViewById(R.id.wait_frame).setVisibility(View.GONE);
        host.callback.run();
    }
}
