/*
 * Can run on any thread; it only passes CheckStatusRunnable to the UI thread, where the processing
 * check and the ad reload happen.
 */
package com.obvotra.components.activities;

class PollStatusRunnable implements Runnable {
    final DoneVideoActivity activity;

    PollStatusRunnable ( DoneVideoActivity parent )
    {
        this.activity = parent;
    }

    @Override
    public void run()
    {
        activity.runOnUiThread(new CheckStatusRunnable(this));

    }
}
