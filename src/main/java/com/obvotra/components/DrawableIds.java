package com.obvotra.components;

import io.zentevan.pixslider.R;

/**
 * The app's drawables under the names the component library uses.
 */
public final class DrawableIds {
	public static final int drawer_menu_thumbs = R.drawable.drawer_menu_thumbs;
}
