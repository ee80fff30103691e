package io.zentevan.pixslider;

import android.content.Context;

import java.io.Serializable;

/**
 * Per-image path and adjustment values. Every field is a String or a number, so the whole item can
 * be serialized.
 */
public class ImageItem implements Serializable {

    private String path;
    private String thumbPath;
    /**
     * Scale and zoom default to 1. Offset, rotation, brightness and contrast default to 0.
     */
    private float scale = 1;
    private float offsetX = 0;
    private float zoomFactor = 1;
    private int rotation = 0;
    private int brightness = 0;
    private int contrast = 0;

    /**
     * The Context is not kept, so the item holds no reference to it and stays serializable.
     */
    public ImageItem(Context context, String path, String thumbPath) {
        this.path = path;
        this.thumbPath = thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setOffsetX(float offsetX) { this.offsetX = offsetX; }

    public void setZoomFactor(float zoomFactor) { this.zoomFactor = zoomFactor; }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public String getPath() {
        return path;
    }

    public String  getThumbPath() {
        return thumbPath;
    }

    public float getScale() {
        return scale;
    }

    public int getRotation() {
        return rotation;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getZoomFactor() {
        return zoomFactor;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getContrast() {
        return contrast;
    }

    /**
     * A null or empty thumbnail path falls back to the full image path.
     */
    public String getDisplayPath() {
        String thumb = getThumbPath();
        if (thumb == null || thumb.equals("")) {
            return getPath();
        }
        return thumb;
    }
}
