/*
 * Forwards every download progress value to PickText's UI thread as a ProgressDoneRunnable, which
 * ignores any value other than 1.0.
 */
package io.zentevan.pixslider;

import com.obvotra.components.download.DownloadListener;

class ProgressListener implements DownloadListener {
    final CreateImageTask task;

    ProgressListener(CreateImageTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(float progress) {
        task.pickText.runOnUiThread(new ProgressDoneRunnable(this, progress));
    }
}
