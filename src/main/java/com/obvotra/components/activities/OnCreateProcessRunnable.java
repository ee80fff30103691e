/*
 * Starts a new processing run. For remote work it prepares the process only if no background
 * thread exists or the shared status is idle. On success it sets the status to INITIALIZED and
 * calls onStartProcess; on failure it sets ERROR and calls onError. For local creation it sets up
 * OpenGL instead and passes the restart flag on.
 */
package com.obvotra.components.activities;

import io.zentevan.opengl.ProgressBackgroundInterface.Status;

import com.obvotra.components.favorites.Utils;

class OnCreateProcessRunnable implements Runnable {
    final DoneVideoActivity activity;
    final boolean restart;

    OnCreateProcessRunnable ( DoneVideoActivity parent , boolean restart )
    {
        this.activity = parent;
        this.restart = restart;
    }

    @Override
    public void run()
    {
        Utils.logDebug("DoneVideoActivity", "startRunnable onCreateProcess");
        // videoReady is cleared on both paths before anything else; the error state sets it true
        // again.
        activity.videoReady = false;
        if (!activity.localCreation) {
            ProgressBackgroundThread thread = ProgressBackgroundThread.getInstance();
            // isIdle is true only for NULL, FINISH and CANCEL. A run that is INITIALIZED,
            // UPLOADING, PROCESSING, READY or in ERROR is left untouched.
            if (thread == null || ProgressBackgroundThread.isIdle()){
                boolean result;
                if (activity.uploadedUrl!=null) {
                    Utils.logDebug("DoneVideoActivity", "video_url: "+activity.uploadedUrl);
                    result = activity.prepareProcess(activity, activity.uploadedUrl, activity.getExtension(activity.uploadedUrl));
                }
                else
                    result = activity.prepareProcess(activity, null,null);
                if (result){
                    ProgressBackgroundThread.status = Status.INITIALIZED;
                    activity.onStartProcess();
                }
                else {
                    ProgressBackgroundThread.status = Status.ERROR;
                    activity.onError(-1, null);
                }
            }
        }
        else {
            activity.initOpenglVariables(restart);
        }

    }
}
