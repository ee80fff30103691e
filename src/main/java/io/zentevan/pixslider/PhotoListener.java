/*
 * Callbacks a photo list uses for selection count, clicks and frame paths.
 */
package io.zentevan.pixslider;

public interface PhotoListener {

    void onSelectionChanged(int count);

    void onPhotoClicked(int position);

    String getFramePath(int position);
}
