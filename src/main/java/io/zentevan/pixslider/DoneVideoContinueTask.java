package io.zentevan.pixslider;

/**
 * After the render: blends the texture and the title over it, then the audio mux and playback.
 * A failed step has already posted the error.
 */
class DoneVideoContinueTask implements Runnable {
    final DoneVideo video;
    final String path;

    DoneVideoContinueTask(DoneVideo video, String path) {
        this.video = video;
        this.path = path;
    }

    @Override
    public void run() {
        if (video.renderAndMux() && !Thread.currentThread().isInterrupted())
            video.continueDone(path, null);
    }
}
