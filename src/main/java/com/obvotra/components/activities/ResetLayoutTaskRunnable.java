/*
 * Does the same as ResetLayoutRunnable: it runs the activity's resetLayout as a Runnable.
 */
package com.obvotra.components.activities;

class ResetLayoutTaskRunnable implements Runnable {
    final DoneVideoActivity activity;

    ResetLayoutTaskRunnable ( DoneVideoActivity parent )
    {
        this.activity = parent;
    }

    @Override
    public void run()
    {
        activity.resetLayout();
    }
}
