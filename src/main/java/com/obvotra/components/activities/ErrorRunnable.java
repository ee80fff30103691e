package com.obvotra.components.activities;

/**
 * Shows the error state (Retry and Cancel) on the UI thread, whichever thread runs it.
 */
class ErrorRunnable implements Runnable {
    final DoneVideoActivity activity;

    ErrorRunnable ( DoneVideoActivity parent )
    {
        this.activity = parent;
    }

    @Override
    public void run()
    {
        activity.runOnUiThread(new ShowErrorStateRunnable(this));
    }
}
