/*
 * Raises the activity's progress bar to the given value, fetching the bar lazily if it is not set
 * yet.
 */
package com.obvotra.components.activities;

class UpdateProgressRunnable implements Runnable {
    final DoneVideoActivity activity;
    final int progress;

    UpdateProgressRunnable ( DoneVideoActivity parent , int progress )
    {
        this.activity = parent;
        this.progress = progress;
    }

    @Override
    public void run()
    {
        if (activity.progressBar==null)
            activity.progressBar = activity.getProgressBar();
        // Progress only moves forward: with the bar at 40, a value of 30 is ignored and 55 is
        // applied; 0 and negative values are always ignored.
        if (activity.progressBar.getProgress()<progress && progress>0)
            activity.progressBar.setProgress(progress);
    }
}
