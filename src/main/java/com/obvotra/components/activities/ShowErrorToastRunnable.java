package com.obvotra.components.activities;

import android.widget.Toast;

import com.obvotra.components.StringIds;

class ShowErrorToastRunnable implements Runnable {
    final DoneVideoActivity activity;

    ShowErrorToastRunnable ( DoneVideoActivity parent )
    {
        this.activity = parent;
    }

    @Override
    public void run()
    {
        // The toast is made on the calling thread, and the error state is posted to the UI thread.
        Toast.makeText(activity, activity.getString(StringIds.error_short), Toast.LENGTH_SHORT).show();
        activity.runOnUiThread(activity.errorRunnable);
    }
}
