/*
 * Pinch handler that multiplies the Adjust activity's zoom by each scale factor and clamps the
 * result to the range 0.1 to 5.0.
 */
package io.zentevan.pixslider;

import android.view.ScaleGestureDetector;

class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final Adjust activity;

    ZoomScaleListener(Adjust activity) {
        this.activity = activity;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The zoom accumulates and is clamped even while touchReady blocks applying it; zoom 4
        // times factor 1.5 gives 6, which clamps to 5.
        activity.zoom *= detector.getScaleFactor();

        activity.zoom = Math.max(0.1f, Math.min(activity.zoom, 5.0f));
        if (!activity.touchReady && activity.drawableView != null) {
            activity.drawableView.setImageZoom(activity.zoom);
        }
        // Returning true marks the event as handled, so the detector measures the next factor from
        // this point.
        return true;
    }
}
