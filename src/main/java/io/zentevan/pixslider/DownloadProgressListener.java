/*
 * Receives title download progress and acts only at exactly 1.0, where it posts
 * DownloadDoneRunnable to the Options UI thread; partial progress is ignored.
 */
package io.zentevan.pixslider;

import com.obvotra.components.download.DownloadListener;

class DownloadProgressListener implements DownloadListener {
    final TextRenderTask task;

    DownloadProgressListener(TextRenderTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(float progress) {
        if (progress == 1f) {
            task.options.runOnUiThread(new DownloadDoneRunnable(this));
        }
    }
}
