/*
 * Posted task that starts processing on the DoneVideo activity.
 */
package io.zentevan.pixslider;

class VideoPostRunnable implements Runnable {
    final DoneVideo video;

    VideoPostRunnable(DoneVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        video.startProcessing();
    }
}
