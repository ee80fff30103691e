/*
 * Wraps the activity's resetLayout call in a Runnable so that it can be posted or run later.
 */
package com.obvotra.components.activities;

class ResetLayoutRunnable implements Runnable {
    final DoneVideoActivity activity;

    ResetLayoutRunnable ( DoneVideoActivity parent )
    {
        this.activity = parent;
    }

    @Override
    public void run()
    {
        activity.resetLayout();
    }
}
