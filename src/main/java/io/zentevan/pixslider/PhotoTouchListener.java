package io.zentevan.pixslider;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the photo area's touches to Adjust's pinch, move and rotate detectors.
 */
class PhotoTouchListener implements View.OnTouchListener {
    final Adjust activity;

    PhotoTouchListener(Adjust activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.scaleDetector.onTouchEvent(event);
        activity.moveDetector.onTouchEvent(event);
        activity.rotateDetector.onTouchEvent(event);
        // Not consumed, so a tap still reaches the area's click listener.
        return false;
    }
}
