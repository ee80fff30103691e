/*
 * On the UI thread, acts only at progress of exactly 1.0. It saves the PickText result when
 * posting is clear, or runs the canceled runnable when cancel was pressed during the download.
 */
package io.zentevan.pixslider;

class ProgressDoneRunnable implements Runnable{
    final ProgressListener listener;
    final float progress;

    ProgressDoneRunnable(ProgressListener listener, float progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (progress == 1f) {
            if (!listener.task.pickText.posting) {
                listener.task.pickText.saveResultRunnable.run();
            } else {
                listener.task.pickText.canceledRunnable.run();
            }
        }
    }
}
