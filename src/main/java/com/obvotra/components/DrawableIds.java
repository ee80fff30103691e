package com.obvotra.components;

import io.zentevan.pixslider.R;

/**
 * The app's drawables under the names the component library uses.
 */
public final class DrawableIds {
	public static final int no_thumb = R.drawable.no_thumb;
}
