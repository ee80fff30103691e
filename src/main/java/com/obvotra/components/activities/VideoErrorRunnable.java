/*
 * Handles a video error. It tracks a video/error analytics event, shows a log dialog when debug
 * dialogs are on, and toasts the error text when it is non-empty. It then runs the activity's
 * errorRunnable.
 */
package com.obvotra.components.activities;

import android.widget.Toast;

import com.obvotra.components.dialogs.LogDialog;
import com.obvotra.components.favorites.Analytics;
import com.obvotra.components.favorites.AppConfig;

class VideoErrorRunnable implements Runnable {
    final DoneVideoActivity activity;
    final String error;

    VideoErrorRunnable ( DoneVideoActivity parent , String error )
    {
        this.activity = parent;
        this.error = error;
    }

    @Override
    public void run()
    {
        Analytics.trackEvent("video", "error", activity.analyticsLabel);
        if (AppConfig.showDebugDialogs) {
            LogDialog.showLogDialog("Error!", activity);
        }

        // A null or empty error gives no toast, but the error state below still follows.
        if (error!=null && !error.equals(""))
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();

        activity.errorRunnable.run();
    }
}
