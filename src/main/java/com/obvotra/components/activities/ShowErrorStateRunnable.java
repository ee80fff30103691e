/*
 * Puts the screen into its error state through an ErrorRunnable holder. For local creation OpenGL
 * is released first. Then the title becomes the short error text, retry and cancel are shown, and
 * the progress bar is reset to 0 and hidden. Playback in the test video view is paused and
 * stopped, and that view is hidden while both curtains are shown.
 */
package com.obvotra.components.activities;

import android.view.View;
import android.widget.VideoView;

import com.obvotra.components.StringIds;
import com.obvotra.components.ViewIds;

class ShowErrorStateRunnable implements Runnable {
    final ErrorRunnable holder;

    ShowErrorStateRunnable ( ErrorRunnable holder )
    {
        this.holder = holder;
    }

    @Override
    public void run()
    {
        if (holder.activity.localCreation){
            holder.activity.releaseOpenGl();
        }

        // OnCreateProcessRunnable clears this flag when a new run starts, so here it is set again
        // as the run ends in error.
        holder.activity.videoReady = true;

        holder.activity.getSupportActionBar().setTitle(StringIds.error_short);
        holder.activity.getRetryButton().setVisibility(View.VISIBLE);
        holder.activity.getCancelButton().setVisibility(View.VISIBLE);
        holder.activity.getProgressBar().setProgress(0);
        holder.activity.getProgressBar().setVisibility(View.GONE);
        // onVideoReady is called on this error path too, after the buttons and progress bar are
        // updated.
        holder.activity.onVideoReady();
        ((VideoView) holder.activity.findViewById(ViewIds.test_video_view)).pause();
        ((VideoView) holder.activity.findViewById(ViewIds.test_video_view)).stopPlayback();
        holder.activity.findViewById(ViewIds.test_video_view).setVisibility(View.GONE);
        holder.activity.findViewById(ViewIds.video_curtain).setVisibility(View.VISIBLE);
        holder.activity.findViewById(ViewIds.video_curtain2).setVisibility(View.VISIBLE);
    }
}
