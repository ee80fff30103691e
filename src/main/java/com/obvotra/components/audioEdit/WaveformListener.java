package com.obvotra.components.audioEdit;

/** The interface for objects that catch feedback from the waveform */
public interface WaveformListener {

    /** Call upon start of touch on the waveform */
    void onTouchStart(float x);

    /** Call during the touch on the waveform */
    void onTouchMove(float x);

    /** Call upon end of touch on the waveform */
    void onTouchEnd();

    /** Call upon a fling on the waveform */
    void onFling(float x);

    /** Call upon zoom in */
    void onZoomIn();

    /** Call upon zoom out */
    void onZoomOut();

    /** Call upon completion of draw */
    void onDrawn();
}
