/*
 * Waits on a worker thread for the six static download states in DoneVideo to leave Progress,
 * polling once a second for up to about 45 seconds. It then reads the main and intro dae files
 * into the activity's fields. Unless the thread is interrupted, a bad texture or dae result
 * reports a retrieval error, and failing that a bad audio result reports an audio error. Both
 * error paths call interruptWorkers and then errorRunnable. In any other case, an interrupted
 * thread included, it exports the favorite directory for the video and posts
 * CompletionCallbackRunnable to the UI thread.
 */
package io.zentevan.pixslider;

import java.io.File;

import com.obvotra.components.favorites.Utils;
import com.obvotra.components.favorites.FavoritesManager;
import com.obvotra.components.net.DownloadUtils;

class DownloadCompletionTask implements Runnable {

    final DoneVideo videoActivity;

    DownloadCompletionTask(DoneVideo activity) {
        this.videoActivity = activity;
    }

    @Override
    public void run() {
        // Wait for completion, at most 45 seconds
        try {
            int i = 0;
            // The counter is tested only after the status check, so it advances only while some
            // download is still in Progress. Starting from 0, the loop sleeps at most 45 times.
            while ((DoneVideo.daeStatus == DownloadState.Progress
                    || DoneVideo.daeIntroStatus == DownloadState.Progress
                    || DoneVideo.audioStatus == DownloadState.Progress
                    || DoneVideo.audioIntroStatus == DownloadState.Progress
                    || DoneVideo.textureStatus == DownloadState.Progress
                    || DoneVideo.textureIntroStatus == DownloadState.Progress)
                    && i++ < 45) {
                Thread.sleep(1000);
            }

        } catch (InterruptedException e) {
            // An interrupt during a sleep ends the task through errorRunnable, skipping the file
            // reads and both error messages.
            Utils.logThrowable(e);
            videoActivity.errorRunnable.run();
            return;
        }

        Utils.logDebug("DoneVideo", "audio_state: " + String.valueOf(DoneVideo.audioStatus)
                + ", audio_intro_state: " + String.valueOf(
                DoneVideo.audioIntroStatus));
        Utils.logDebug("DoneVideo", "dae_state: " + String.valueOf(DoneVideo.daeStatus)
                + ", dae_intro_state: " + String.valueOf(DoneVideo.daeIntroStatus));
        Utils.logDebug("DoneVideo", "video_state: " + String.valueOf(DoneVideo.textureStatus)
                + ", video_intro_state: " + String
                .valueOf(DoneVideo.textureIntroStatus));

        // The dae file is read only after a successful download with a known path. Running out of
        // memory leaves daeContent null, which the check below counts as a failure.
        if (DoneVideo.daeStatus == DownloadState.Successfull
                && videoActivity.daePath != null) {
            try {
                videoActivity.daeContent = DownloadUtils
                        .readFile(new File(videoActivity.daePath));
            } catch (OutOfMemoryError e) {
                Utils.logThrowable(e);
                videoActivity.daeContent = null;
            }
        }

        // The intro dae follows the same rule: it is read only after a successful download with a
        // path set.
        if (DoneVideo.daeIntroStatus == DownloadState.Successfull
                && videoActivity.daeIntroPath != null) {
            videoActivity.daeIntroContent = DownloadUtils
                    .readFile(new File(videoActivity.daeIntroPath));
        }

        // Texture and dae problems are checked before audio, so when both fail only the retrieval
        // message is shown. A dae string that is null, empty or "error" counts as a failed read.
        // On an interrupted thread neither error branch runs.
        if (!Thread.currentThread().isInterrupted()
                && (DoneVideo.textureStatus != DownloadState.Successfull
                || DoneVideo.textureIntroStatus != DownloadState.Successfull
                || videoActivity.daeContent == null || videoActivity.daeContent.equals("") || videoActivity.daeContent.equals("error")
                || videoActivity.daeIntroContent == null || videoActivity.daeIntroContent.equals("") || videoActivity.daeIntroContent
                .equals("error"))) {

            videoActivity
                    .onError(-1, videoActivity
                            .getString(R.string.fail_retrieve_videos));
            // Other workers are stopped before errorRunnable runs, and the same order is used in
            // the audio branch.
            videoActivity.interruptWorkers();
            videoActivity.errorRunnable.run();
        } else if (!Thread.currentThread().isInterrupted()
                && ((DoneVideo.audioStatus != DownloadState.Successfull)
                || (DoneVideo.audioIntroStatus != DownloadState.Successfull))) {
            videoActivity.onError(-1, videoActivity
                    .getString(R.string.audio_error_check));
            videoActivity.interruptWorkers();
            videoActivity.errorRunnable.run();
        } else {
            // The export is called on this worker thread before the UI callback is posted.
            FavoritesManager.exportFavoriteDir(videoActivity, videoActivity.videoName);
            videoActivity.runOnUiThread(new CompletionCallbackRunnable(this));
        }
    }
}
