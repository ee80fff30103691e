package com.obvotra.components;

import io.zentevan.pixslider.R;

/**
 * The app's drawables under the names the component library uses.
 */
public final class DrawableIds {
	public static final int button_draw = R.drawable.button_draw;
	public static final int no_thumb = R.drawable.no_thumb;
	public static final int app_other = R.drawable.app_other;
	public static final int app_photomontager = R.drawable.app_photomontager;
	public static final int app_superphoto = R.drawable.app_superphoto;
	public static final int app_photofacer = R.drawable.app_photofacer;
	public static final int app_superbanner = R.drawable.app_superbanner;
	public static final int app_pixanimator = R.drawable.app_pixanimator;
	public static final int app_paintle = R.drawable.app_paintle;
	public static final int delete = R.drawable.delete;
	public static final int drawer_menu_go = R.drawable.drawer_menu_go;
	public static final int thumb_placeholder = R.drawable.thumb_placeholder;
	public static final int drawer_menu_thumbs = R.drawable.drawer_menu_thumbs;
	public static final int default_preset = R.drawable.default_preset;
	public static final int white_preset = R.drawable.white_preset;
	public static final int default_random = R.drawable.default_random;
	public static final int default_girl = R.drawable.default_girl;
	public static final int default_city = R.drawable.default_city;
	public static final int default_parrot = R.drawable.default_parrot;
	public static final int default_oldcar = R.drawable.default_oldcar;
	public static final int default_fruit = R.drawable.default_fruit;
	public static final int default_rose = R.drawable.default_rose;
	public static final int drawer_settings = R.drawable.drawer_settings;
}
