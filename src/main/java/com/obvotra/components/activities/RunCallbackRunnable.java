/*
 * Runs the activity's errorRunnable directly, on whichever thread runs this runnable.
 */
package com.obvotra.components.activities;

class RunCallbackRunnable implements Runnable {
    final DoneVideoActivity activity;

    RunCallbackRunnable ( DoneVideoActivity parent )
    {
        this.activity = parent;
    }

    @Override
    public void run()
    {
        activity.errorRunnable.run();
    }
}
