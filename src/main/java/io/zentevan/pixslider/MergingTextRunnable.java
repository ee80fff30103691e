package io.zentevan.pixslider;

class MergingTextRunnable implements Runnable {
    final DoneVideo video;

    MergingTextRunnable(DoneVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        // Shows the merging text on the progress label.
        video.getProgressLabel().setText(R.string.merging);
    }
}
