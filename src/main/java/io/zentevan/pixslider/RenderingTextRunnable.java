package io.zentevan.pixslider;

class RenderingTextRunnable implements Runnable {
    final DoneVideo video;

    RenderingTextRunnable(DoneVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        // Sets the rendering label on the progress label.
        video.getProgressLabel().setText(R.string.rendering);
    }
}
