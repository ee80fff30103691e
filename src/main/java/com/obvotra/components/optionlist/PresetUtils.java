/*
 * Two static helpers; neither keeps any state.
 */
package com.obvotra.components.optionlist;

import android.content.Context;

import java.util.Arrays;

class PresetUtils {

	/** The font of the presets' server default. */
	static String getDefaultFontId(Context context) {
		return "9";
	}

	/** True when lang is one of the comma-separated languages in notSupported. */
	static boolean isNotSupported(String lang, String notSupported) {
		// Spaces are dropped before splitting, so lang "de" matches "en, de"; the match is exact
		// and case-sensitive, and a null list gives false.
		return notSupported != null && Arrays.asList(notSupported.replace(" ", "").split(",")).contains(lang);
	}
}
