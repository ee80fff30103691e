/*
 * Sets audioStatus to Progress, downloads the effect's loop audio into ImageCache's path for
 * videoName, and ends with Successfull or Error, so code reading the static status can tell when
 * audioPath is ready. The download comes from the debug server when AppConfig.debugVideos is on,
 * and from UrlConfig's video server otherwise.
 */
package io.zentevan.pixslider;

import com.obvotra.components.cache.ImageCache;
import com.obvotra.components.config.UrlConfig;
import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.favorites.Utils;
import com.obvotra.components.net.DownloadUtils;

/**
 * Downloads the effect's loop music (audio.mp3) and reports the result in DoneVideo.audioStatus.
 */
class AudioDownloadTask implements Runnable {
    final DoneVideo videoActivity;

    AudioDownloadTask(DoneVideo activity) {
        this.videoActivity = activity;
    }

    @Override
    public void run() {
        try {
            DoneVideo.audioStatus = DownloadState.Progress;
            String path = ImageCache.getFilePath(videoActivity, videoActivity.videoName, "audio.mp3", false);
            Utils.logDebug("DoneVideo", "audioPath_run: " + path);
            String url = AppConfig.debugVideos ? "http://dev.example:4000" : UrlConfig
                    .getVideoServer(videoActivity);
            if (DownloadUtils.download(
                    url + "/cdn/videos_pixslider/" + videoActivity.videoName + "/audio.mp3",
                    path)) {
                // Set when done: the caller stores "launch" here after starting this task.
                videoActivity.audioPath = path;
                // audioPath is written before the status becomes Successfull.
                DoneVideo.audioStatus = DownloadState.Successfull;
            } else {
                DoneVideo.audioStatus = DownloadState.Error;
            }
        } catch (OutOfMemoryError e) {
            Utils.logThrowable(e);
            DoneVideo.audioStatus = DownloadState.Error;
        }
    }
}
