/*
 * Drag handler that moves the Adjust activity's image by each move event's focus change, rounded
 * to whole pixels.
 */
package io.zentevan.pixslider;

import com.obvotra.components.favorites.gestures.MoveDetector;
import com.obvotra.components.favorites.gestures.SimpleMoveListener;

class PanGestureListener extends SimpleMoveListener {
    final Adjust activity;

    PanGestureListener(Adjust activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMove(MoveDetector panGestureDetector) {
        // Skipped while touchReady is set or the drawable view is null; a delta of 2.6 by -0.4
        // moves the image 3 by 0.
        if (!activity.touchReady && activity.drawableView != null) {
            activity.drawableView.moveImage(Math.round(panGestureDetector.getFocusDelta().x),
                Math.round(panGestureDetector.getFocusDelta().y));
        }
        return true;
    }
}
