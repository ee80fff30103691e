/*
 * Runs on the UI thread after DownloadCompletionTask has found every download usable, and calls
 * the activity's onVideosReady.
 */
package io.zentevan.pixslider;

class CompletionCallbackRunnable implements Runnable {

    final DownloadCompletionTask task;

    CompletionCallbackRunnable(DownloadCompletionTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.videoActivity.onVideosReady();
    }
}
