package com.obvotra.components;

import io.zentevan.pixslider.R;

/**
 * The app's drawables under the names the component library uses.
 */
public final class DrawableIds {
	public static final int button_draw = R.drawable.button_draw;
	public static final int no_thumb = R.drawable.no_thumb;
	public static final int app_other = R.drawable.app_other;
	public static final int delete = R.drawable.delete;
	public static final int drawer_menu_go = R.drawable.drawer_menu_go;
	public static final int thumb_placeholder = R.drawable.thumb_placeholder;
	public static final int drawer_menu_thumbs = R.drawable.drawer_menu_thumbs;
	public static final int default_preset = R.drawable.default_preset;
	public static final int white_preset = R.drawable.white_preset;
}
