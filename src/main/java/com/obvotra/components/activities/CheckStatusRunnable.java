/*
 * On the UI thread, reloads ads by releasing and then re-initialising them, but only while the
 * activity reports that it is not processing.
 */
package com.obvotra.components.activities;

class CheckStatusRunnable implements Runnable {
    final PollStatusRunnable parent;

    CheckStatusRunnable ( PollStatusRunnable parent )
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        if (!parent.activity.isProcessing()){
            parent.activity.releaseAds();
            parent.activity.initAds();
        }
    }
}
