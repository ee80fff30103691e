/*
 * Handles a finished video. It releases OpenGL and, for a non-null videoUrl, stores the URL as
 * uploadedUrl, reports progress 100, may show a debug dialog and store the result, prepares the
 * video view, sets its URI and runs PlayVideoTask. A null URL goes to onError(-1, null) instead.
 */
package com.obvotra.components.activities;

import android.net.Uri;

import com.obvotra.components.dialogs.LogDialog;
import com.obvotra.components.config.UrlConfig;
import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.favorites.Utils;

class VideoReadyRunnable implements Runnable {
    final DoneVideoActivity activity;
    final String videoUrl;
    final String fileName;

    VideoReadyRunnable ( DoneVideoActivity parent , String videoUrl , String fileName )
    {
        this.activity = parent;
        this.videoUrl = videoUrl;
        this.fileName = fileName;
    }

    @Override
    public void run()
    {
        // OpenGL is released on both branches, before the URL is checked.
        activity.releaseOpenGl();
        if (this.videoUrl != null) {

            activity.uploadedUrl = videoUrl;

            Utils.logDebug("DoneVideoActivity", "ENTRO EN VIDEO_URL: "+videoUrl);
            activity.onProgress(true,100);

            if (AppConfig.showDebugDialogs) {
                LogDialog.showLogDialog("Nice work", activity);
            }
            // A result is stored only when the storeResults setting is on and the work was remote.
            if (AppConfig.storeResults && !activity.localCreation)
                UrlConfig.storeResult(activity, fileName, activity.getOutputName());

            activity.initVideoView();
            Utils.logDebug("DoneVideoActivity", "video_url: "+videoUrl);
            activity.videoView.setVideoURI(Uri.parse(videoUrl));
            // Any exception from starting the task is logged and swallowed, so the URI set above
            // stays on the view.
            try{
                new PlayVideoTask(activity).execute();
            }
            catch (Exception e){
                Utils.logError("play video", "Activity already closed??" );
                Utils.logThrowable(e);
            }
        }
        else
            activity.onError(-1, null);
    }
}
