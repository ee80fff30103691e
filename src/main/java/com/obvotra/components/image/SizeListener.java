/*
 * Callback that receives a new width and height as two ints.
 */
package com.obvotra.components.image;

public interface SizeListener {
    void onSizeChanged(int width, int height);
}
