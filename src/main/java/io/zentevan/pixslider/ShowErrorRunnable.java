/*
 * Save-failure path that hides the saver's wait overlay and shows a short error toast; unlike
 * HideWaitRunnable, it does not run the callback.
 */
package io.zentevan.pixslider;

import android.view.View;

class ShowErrorRunnable implements Runnable {
    final ImageSaver host;

    ShowErrorRunnable(ImageSaver host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.adjust.findViewById(R.id.wait_frame).setVisibility(View.GONE);
        host.adjust.showToast(host.adjust.getString(R.string.error_short));
    }
}
