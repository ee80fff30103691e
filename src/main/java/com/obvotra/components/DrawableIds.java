package com.obvotra.components;

import io.zentevan.pixslider.R;

/**
 * The app's drawables under the names the component library uses.
 */
public final class DrawableIds {
	public static final int default_preset = R.drawable.default_preset;
	public static final int white_preset = R.drawable.white_preset;
}
