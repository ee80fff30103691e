/*
 * Multiplies each scale step into lazyMenu.touchScale. Once the total leaves the range 0.67 to
 * 1.5, it calls changeSize a single time, until touchHandled is cleared.
 */
package com.obvotra.components.effectsmenu;

import android.view.ScaleGestureDetector;

/**
 * Pinching the grid out makes the thumbnails one size larger, pinching in one size smaller, once
 * per gesture.
 */
class PinchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final LazyMenuAbs lazyMenu;

    PinchListener(LazyMenuAbs lazyMenu) {
        this.lazyMenu = lazyMenu;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Example: factors of 1.2 and then 1.3 give 1.56, which passes 1.5, so the argument is 0.
        // A total below 0.67 gives -1.
        lazyMenu.touchScale *= detector.getScaleFactor();
        if (!lazyMenu.touchHandled && (lazyMenu.touchScale > 1.5f || lazyMenu.touchScale < 0.67f)) {
            lazyMenu.touchHandled = true;
            lazyMenu.changeSize(lazyMenu.touchScale > 1 ? 0 : -1);
        }
        // Returning true marks each event as handled, so the detector's next factor is relative to
        // this one and the product stays correct.
        return true;
    }
}
