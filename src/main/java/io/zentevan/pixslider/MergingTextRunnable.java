package io.zentevan.pixslider;

class MergingTextRunnable implements Runnable {
    final DoneVideo video;

    MergingTextRunnable(DoneVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        // Sets the merging label on the view that startShare returns.
        video.startShare().setText(R.string.merging);
    }
}
