package io.zentevan.pixslider;

import java.io.Serializable;

/**
 * The video's title: the rendered title image, the text preset it was drawn with, and its text.
 */
public class TitleInfo implements Serializable {

    public String path;
    public String presetId;
    public String text;

    public TitleInfo(String path, String presetId, String text) {
        this.path = path;
        this.presetId = presetId;
        this.text = text;
    }
}
