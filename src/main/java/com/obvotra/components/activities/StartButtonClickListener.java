/*
 * Starts or restarts processing when the start button is pressed. For remote work it first needs a
 * network connection; without one it shows the no-connection message and the error state. It also
 * kills any existing background thread, keeping that thread's result URL as the new input when it
 * contains "photomontager". It then resets the progress bar to 0, sets the processing title,
 * re-initialises the views and calls onCreateProcess(true).
 */
package com.obvotra.components.activities;

import android.view.View;

import com.obvotra.components.StringIds;
import com.obvotra.components.network.NetworkUtils;

class StartButtonClickListener implements View.OnClickListener {
    final DoneVideoActivity activity;

    StartButtonClickListener ( DoneVideoActivity parent )
    {
        this.activity = parent;
    }

    @Override
    public void onClick(View v) {
        // Retry and cancel stay hidden while processing. The error state shows them again.
        activity.getRetryButton().setVisibility(View.GONE);
        activity.getCancelButton().setVisibility(View.GONE);
        if (!activity.localCreation){
            if (!NetworkUtils.isConnected(activity)) {
                NetworkUtils.showNoConnection(activity);
                activity.errorRunnable.run();
                // The return skips everything below, so the progress bar and title stay as the
                // error state left them.
                return;
            }

            ProgressBackgroundThread thread = ProgressBackgroundThread.getInstance();
            if (thread != null){
                if (isPhotomontager(thread.resultUrl)){
                    activity.uploadedUrl = thread.resultUrl;
                }
                // kill sets the shared status to NULL, which makes isIdle true so that
                // OnCreateProcessRunnable can prepare the new run.
                thread.kill();
            }
        }
        // The bar is fetched lazily on first use, as UpdateProgressRunnable also does.
        if (activity.progressBar==null) {
            activity.progressBar = activity.getProgressBar();
        }
        activity.progressBar.setProgress(0);
        activity.getSupportActionBar().setTitle(StringIds.processing);
        activity.initViews();
        activity.getProgressBar().setVisibility(View.VISIBLE);
        activity.onCreateProcess(true);
    }

    private boolean isPhotomontager(String result_url) {
        // A null URL returns false; a URL that contains the substring anywhere returns true, and
        // the match is case-sensitive.
        if(result_url!=null && result_url.contains("photomontager")) return true;
        return false;
    }
}
