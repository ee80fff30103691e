/*
 * Final step of video work on DoneVideo: it stops the workers first and, unless the activity is
 * finishing, chooses one outcome from three. If the output is enabled, it hides the animation and
 * clicks the done button; otherwise a message is shown as an error, and with no message the
 * standard error runnable runs.
 */
package io.zentevan.pixslider;

import android.view.View;

class VideoFinishRunnable implements Runnable {
    final DoneVideo video;
    final String message;

    VideoFinishRunnable(DoneVideo video, String message) {
        this.video = video;
        this.message = message;
    }

    @Override
    public void run() {
        video.interruptWorkers();
        // After Stop the activity is finishing: a worker's failure then starts nothing again.
        if (video.isFinishing())
            return;

        if (video.enabled) {
            // This is cleared before the click so a second run falls through to the error branches
            // instead of clicking again.
            video.enabled = false;
            video.loadingAnimation.stop();
            video.findViewById(R.id.animation).setVisibility(View.GONE);
            video.getDoneButton().performClick();
        } else if (message != null) {
            // A message is passed with code -1.
            video.onError(-1, message);
        } else {
            video.errorRunnable.run();
        }
    }
}
