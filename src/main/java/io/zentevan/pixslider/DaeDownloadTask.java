/*
 * Sets daeStatus to Progress, downloads the effect's animation file into ImageCache's path for
 * videoName, and ends with Successfull or Error, so code reading the static status can tell when
 * daePath is ready. The download comes from the debug server when AppConfig.debugVideos is on, and
 * from UrlConfig's video server otherwise.
 */
package io.zentevan.pixslider;

import com.obvotra.components.cache.ImageCache;
import com.obvotra.components.config.UrlConfig;
import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.favorites.Utils;
import com.obvotra.components.net.DownloadUtils;

/**
 * Downloads the effect's main animation (dae.dae) and reports the result in DoneVideo.daeStatus.
 */
class DaeDownloadTask implements Runnable {
    final DoneVideo videoActivity;

    DaeDownloadTask(DoneVideo activity) {
        this.videoActivity = activity;
    }

    @Override
    public void run() {
        try {
            DoneVideo.daeStatus = DownloadState.Progress;
            String path = ImageCache.getFilePath(videoActivity, videoActivity.videoName, "dae.dae", false);
            Utils.logDebug("DoneVideo", "daePath_run: " + path);
            String url = AppConfig.debugVideos ? "http://dev.example:4000" : UrlConfig
                    .getVideoServer(videoActivity);
            if (DownloadUtils.download(
                    url + "/cdn/videos_pixslider/" + videoActivity.videoName + "/dae.dae",
                    path)) {
                // Set when done: the caller stores "launch" here after starting this task.
                videoActivity.daePath = path;
                // daePath is written before the status becomes Successfull.
                DoneVideo.daeStatus = DownloadState.Successfull;
            } else {
                DoneVideo.daeStatus = DownloadState.Error;
            }
        } catch (OutOfMemoryError e) {
            Utils.logThrowable(e);
            DoneVideo.daeStatus = DownloadState.Error;
        }
    }
}
