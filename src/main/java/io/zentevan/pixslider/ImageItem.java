/*
 * Serializable record of one chosen picture: its file path, an optional thumbnail path, and the
 * zoom, rotation, brightness, contrast and x/y offset to apply to it. The adapter builds these
 * from path pairs, and getDisplayPath decides which file a list row shows.
 */
package io.zentevan.pixslider;

import android.content.Context;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /**
     * Full image path; ImageListAdapter.getPaths collects these, not the thumbnails.
     */
    private String path;
    /**
     * May be null or empty, in which case getDisplayPath falls back to path.
     */
    private String thumbPath;
    /**
     * Zoom and contrast default to 1. Rotation, brightness, x and y default to 0.
     */
    private float zoom = 1;
    private float brightness = 0;
    private float contrast = 1;
    private int rotation = 0;
    private int x = 0;
    private int y = 0;

    public ImageItem(Context context, String path, String thumbPath) {
        this.path = path;
        this.thumbPath = thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setX(int x) { this.x = x; }

    public void setY(int y) { this.y = y; }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public String getPath() {
        return path;
    }

    public String  getThumbPath() {
        return thumbPath;
    }

    public float getZoom() {
        return zoom;
    }

    public int getRotation() {
        return rotation;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public float getBrightness() {
        return brightness;
    }

    public float getContrast() {
        return contrast;
    }

    /**
     * Returns the thumbnail when one is set, otherwise the full image, so a row always has a file
     * to load.
     */
    public String getDisplayPath() {
        String thumb = getThumbPath();
        // Null and empty both count as missing: thumbPath "" with path /a.jpg returns /a.jpg.
        if (thumb == null || thumb.equals("")) {
            return getPath();
        }
        return thumb;
    }
}
