/*
 * Keeps a preset's title, id, lock flag and notSupported text in package-visible final fields for
 * the option list code.
 */
package com.obvotra.components.optionlist;

/**
 * A text preset as the preset server describes it; the list uses its id, title, lock and
 * languages.
 */
public class PresetItem {
	final String title;
	final String id;
	/**
	 * A String here, while the option list stores notSupported as booleans.
	 */
	final String notSupported;
	final boolean locked;

	public PresetItem(String title, String id, String fontId, String color, String color1, String color2,
			String textureId, String stroke, String strokeColor, String strokeWidth, String shadow, String shadowSize,
			String shadowColor, String glossy, String alignment, String transparency, String notSupported,
			boolean locked) {
		this.title = title;
		this.id = id;
		this.notSupported = notSupported;
		this.locked = locked;
	}
}
