/*
 * Converts a pinch on the waveform into discrete zoom steps on the view's listener. onScaleBegin
 * stores the starting horizontal span in the view's shared pinchSpan, and onScale compares each
 * new span against that reference.
 */
package com.obvotra.components.audioEdit;

import android.util.Log;
import android.view.ScaleGestureDetector;

/** Class to receive touch scale feedback from the waveform */
class WaveformScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    /** The waveform associated with the touch scale */
    final private WaveformView waveformView;

    /** Constructor */
    WaveformScaleListener(WaveformView waveformView) {
        this.waveformView = waveformView;
    }

    /** Gets the span-X when scaling begins */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        Log.v("Ringdroid", "ScaleBegin " + detector.getCurrentSpanX());
        // The absolute value keeps the reference a distance whichever finger is on the left.
        waveformView.pinchSpan = Math.abs(detector.getCurrentSpanX());
        return true;
    }

    /** Compares the span-X with the last one to act as zoom feedback from the waveform */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float newSpanX = Math.abs(detector.getCurrentSpanX());
        Log.v("Ringdroid", "Scale " + (newSpanX - waveformView.pinchSpan));
        // Example: the reference is 100 and the span reaches 145; 45 exceeds 40, so one zoom-in
        // fires and the reference moves to 145, so the next step needs another 40 of change either
        // way.
        if (newSpanX - waveformView.pinchSpan > 40) {
            waveformView.listener.onZoomIn();
            waveformView.pinchSpan = newSpanX;
        }
        if (newSpanX - waveformView.pinchSpan < -40) {
            waveformView.listener.onZoomOut();
            waveformView.pinchSpan = newSpanX;
        }
        return true;
    }

    /** Logs the span-X when scaling ends */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        Log.v("Ringdroid", "ScaleEnd " + detector.getCurrentSpanX());
    }
}
