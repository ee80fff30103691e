package io.zentevan.pixslider;

import com.obvotra.components.cache.ImageCache;
import com.obvotra.components.config.UrlConfig;
import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.favorites.Utils;
import com.obvotra.components.net.DownloadUtils;

/**
 * Downloads the effect's intro animation (dae_intro.dae) and reports the result in DoneVideo.daeIntroStatus.
 */
class DaeIntroDownloadTask implements Runnable {
    final DoneVideo videoActivity;

    DaeIntroDownloadTask(DoneVideo activity) {
        this.videoActivity = activity;
    }

    @Override
    public void run() {
        try {
            DoneVideo.daeIntroStatus = DownloadState.Progress;
            String path = ImageCache.getFilePath(videoActivity, videoActivity.videoName, "dae_intro.dae", false);
            Utils.logDebug("DoneVideo", "daeIntroPath_run: " + path);
            String url = AppConfig.debugVideos ? "http://dev.example:4000" : UrlConfig
                    .getVideoServer(videoActivity);
            if (DownloadUtils.download(
                    url + "/cdn/videos_pixslider/" + videoActivity.videoName + "/dae_intro.dae",
                    path)) {
                // Set when done: the caller stores "launch" here after starting this task.
                videoActivity.daeIntroPath = path;
                DoneVideo.daeIntroStatus = DownloadState.Successfull;
            } else {
                DoneVideo.daeIntroStatus = DownloadState.Error;
            }
        } catch (OutOfMemoryError e) {
            Utils.logThrowable(e);
            DoneVideo.daeIntroStatus = DownloadState.Error;
        }
    }
}
