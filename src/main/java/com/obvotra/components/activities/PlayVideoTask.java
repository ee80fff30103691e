/*
 * AsyncTask that attaches VideoPreparedListener, LoopingCompletionListener and VideoErrorListener
 * to the activity's videoView. Nothing is attached when videoView is null, and the task always
 * returns null.
 */
package com.obvotra.components.activities;

import android.os.AsyncTask;

import com.obvotra.components.favorites.Utils;

class PlayVideoTask extends AsyncTask<Void,Void,Void> {
    final DoneVideoActivity activity;

    PlayVideoTask ( DoneVideoActivity parent )
    {
        this.activity = parent;
    }

    protected Void prepareVideo(Void... unused) {
        Utils.logDebug("DoneVideoActivity", "PLAYVIDEO");
        if (activity.videoView!=null){
            activity.videoView.setOnPreparedListener(new VideoPreparedListener(this));
            activity.videoView.setOnCompletionListener( new LoopingCompletionListener(this));
            // SET error listener on the video view
            activity.videoView.setOnErrorListener( new VideoErrorListener(this));
        }

        return(null);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // doInBackground only delegates, so the listeners are set on the task's background thread,
        // not on the UI thread.
        return prepareVideo(params);
    }
}
