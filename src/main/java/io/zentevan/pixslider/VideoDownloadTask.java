/*
 * Downloads the main texture video for the activity's video name into the image cache on a worker
 * thread. Its state is published through the static DoneVideo.textureStatus, which
 * DownloadCompletionTask polls before it checks the results. The file path is stored on the
 * activity only when the download succeeds.
 */
package io.zentevan.pixslider;

import com.obvotra.components.favorites.Utils;
import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.net.DownloadUtils;
import com.obvotra.components.config.UrlConfig;
import com.obvotra.components.cache.ImageCache;

class VideoDownloadTask implements Runnable {

    final DoneVideo videoActivity;

    VideoDownloadTask(DoneVideo activity) {
        this.videoActivity = activity;
    }

    @Override
    public void run() {
        try {
            // Progress is set before any work, so the waiting task cannot pass this download until
            // it ends.
            DoneVideo.textureStatus = DownloadState.Progress;
            String path = ImageCache.getFilePath(videoActivity,
                    videoActivity.videoName, "texture.mp4", videoActivity.hdVideo);
            Utils.logDebug("DoneVideo",
                    "video_path_run: " + path);
            String url = AppConfig.debugVideos ? "http://dev.example:4000" : UrlConfig
                    .getVideoServer(videoActivity);
            // CIF size, 4CIF for HD
            int width = 352;
            int height = 288;
            // HD raises the size from 352x288 to 704x576.
            if (videoActivity.hdVideo) {
                width = 704;
                height = 576;
            }
            // Example: an HD video named v comes from the server plus
            // /cdn/videos_pixslider/704x576/v.mp4. A false return marks Error.
            if (DownloadUtils.download(
                    url + "/cdn/videos_pixslider/" + width + "x" + height + "/"
                            + videoActivity.videoName + ".mp4",
                    path)) {
                // Set when done: the caller stores "launch" here after starting this task.
                videoActivity.texturePath = path;
                DoneVideo.textureStatus = DownloadState.Successfull;
            } else {
                DoneVideo.textureStatus = DownloadState.Error;
            }
        } catch (OutOfMemoryError e) {
            // An out-of-memory failure still ends in Error, never leaving the status at Progress.
            Utils.logThrowable(e);
            DoneVideo.textureStatus = DownloadState.Error;
        }
    }
}
