/*
 * Downloads the intro texture video for the activity's video name into the image cache on a worker
 * thread. Its state is published through the static DoneVideo.textureIntroStatus, which
 * DownloadCompletionTask polls. The file path is stored on the activity only after a successful
 * download.
 */
package io.zentevan.pixslider;

import com.obvotra.components.favorites.Utils;
import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.net.DownloadUtils;
import com.obvotra.components.config.UrlConfig;
import com.obvotra.components.cache.ImageCache;

class IntroVideoDownloadTask implements Runnable {

    final DoneVideo videoActivity;

    IntroVideoDownloadTask(DoneVideo activity) {
        this.videoActivity = activity;
    }

    @Override
    public void run() {
        try {
            // Set to Progress first, so the completion task keeps waiting until this task ends
            // with Successfull or Error.
            DoneVideo.textureIntroStatus = DownloadState.Progress;
            String path = ImageCache.getFilePath(videoActivity,
                    videoActivity.videoName, "texture_intro.mp4", videoActivity.hdVideo);
            Utils.logDebug("DoneVideo",
                    "video_intro_path_run: " + path);
            String url = AppConfig.debugVideos ? "http://dev.example:4000" : UrlConfig
                    .getVideoServer(videoActivity);
            // CIF size, 4CIF for HD
            int width = 352;
            int height = 288;
            // HD doubles both sides, from 352x288 to 704x576.
            if (videoActivity.hdVideo) {
                width = 704;
                height = 576;
            }
            // Example: a non-HD video named v is fetched from the server plus
            // /cdn/videos_pixslider/352x288/v_intro.mp4. A false return marks Error.
            if (DownloadUtils.download(
                    url + "/cdn/videos_pixslider/" + width + "x" + height + "/"
                            + videoActivity.videoName + "_intro.mp4",
                    path)) {
                // Set when done: the caller stores "launch" here after starting this task.
                videoActivity.textureIntroPath = path;
                DoneVideo.textureIntroStatus = DownloadState.Successfull;
            } else {
                DoneVideo.textureIntroStatus = DownloadState.Error;
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory is turned into Error instead of leaving Progress, so the
            // waiting task stops on this status without using its full limit.
            Utils.logThrowable(e);
            DoneVideo.textureIntroStatus = DownloadState.Error;
        }
    }
}
