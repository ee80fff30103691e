package io.zentevan.pixslider;

import java.io.Serializable;

/**
 * The video's title: the image file (null or "" for no title), its text preset and its text.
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

	@Override
	public String toString() {
		return "TitleInfo[" + path + ", " + presetId + ", " + text + "]";
	}
}
