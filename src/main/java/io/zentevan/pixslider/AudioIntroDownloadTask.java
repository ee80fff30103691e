/*
 * Sets audioIntroStatus to Progress, downloads the effect's intro audio into ImageCache's path for
 * videoName, and ends with Successfull or Error, so code reading the static status can tell when
 * audioIntroPath is ready. The download comes from the debug server when AppConfig.debugVideos is
 * on, and from UrlConfig's video server otherwise.
 */
package io.zentevan.pixslider;

import com.obvotra.components.cache.ImageCache;
import com.obvotra.components.config.UrlConfig;
import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.favorites.Utils;
import com.obvotra.components.net.DownloadUtils;

/**
 * Downloads the effect's intro music (audio_intro.mp3) and reports the result in DoneVideo.audioIntroStatus.
 */
class AudioIntroDownloadTask implements Runnable {
    final DoneVideo videoActivity;

    AudioIntroDownloadTask(DoneVideo activity) {
        this.videoActivity = activity;
    }

    @Override
    public void run() {
        try {
            DoneVideo.audioIntroStatus = DownloadState.Progress;
            String path = ImageCache.getFilePath(videoActivity, videoActivity.videoName, "audio_intro.mp3", false);
            Utils.logDebug("DoneVideo", "audioIntroPath_run: " + path);
            String url = AppConfig.debugVideos ? "http://dev.example:4000" : UrlConfig
                    .getVideoServer(videoActivity);
            if (DownloadUtils.download(
                    url + "/cdn/videos_pixslider/" + videoActivity.videoName + "/audio_intro.mp3",
                    path)) {
                // Set when done: the caller stores "launch" here after starting this task.
                videoActivity.audioIntroPath = path;
                // audioIntroPath is written before the status becomes Successfull.
                DoneVideo.audioIntroStatus = DownloadState.Successfull;
            } else {
                DoneVideo.audioIntroStatus = DownloadState.Error;
            }
        } catch (OutOfMemoryError e) {
            Utils.logThrowable(e);
            DoneVideo.audioIntroStatus = DownloadState.Error;
        }
    }
}
