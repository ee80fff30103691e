/*
 * Turns a fling on the waveform view into a call to that view's listener, passing only the
 * horizontal velocity; the view's gesture detector calls it from onTouchEvent.
 */
package com.obvotra.components.audioEdit;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Class to receive gesture feedback from the waveform */
class WaveformGestureListener extends GestureDetector.SimpleOnGestureListener {

    /** The waveform associated with the gesture */
    final private WaveformView waveformView;

    /** Constructor */
    WaveformGestureListener(WaveformView wv) {
        this.waveformView = wv;
    }

    /** Passes the horizontal fling velocity to the waveform listener */
    @Override
    public boolean onFling (MotionEvent e1, MotionEvent e2, float xvel, float yvel) {
        this.waveformView.listener.onFling(xvel);
        // Returning true makes GestureDetector report the event consumed, so WaveformView skips
        // its own onTouchEnd on the ACTION_UP that ends a fling.
        return true;
    }
}
