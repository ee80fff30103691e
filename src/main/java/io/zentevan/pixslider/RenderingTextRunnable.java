package io.zentevan.pixslider;

class RenderingTextRunnable implements Runnable {
    final DoneVideo video;

    RenderingTextRunnable(DoneVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        // Shows the rendering text on the progress label.
        video.getProgressLabel().setText(R.string.rendering);
    }
}
