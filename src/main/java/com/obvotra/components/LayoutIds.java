package com.obvotra.components;

import io.zentevan.pixslider.R;

/**
 * The app's layouts under the names the component library uses.
 */
public final class LayoutIds {
	public static final int dialog = R.layout.dialog;
	public static final int card_dialog = R.layout.card_dialog;
	public static final int drawer_activity = R.layout.drawer_activity;
	public static final int drawer_item = R.layout.drawer_item;
	public static final int grid_item = R.layout.grid_item;
	public static final int lazy_grid = R.layout.lazy_grid;
	public static final int list_item = R.layout.list_item;
	public static final int progress_layout = R.layout.progress_layout;
	public static final int done_video = R.layout.done_video;
	public static final int related_dialog = R.layout.related_dialog;
	public static final int activity_option_list = R.layout.activity_option_list;
	public static final int option_row = R.layout.option_row;
	public static final int settings = R.layout.settings;
	public static final int settings_thumbitems = R.layout.settings_thumbitems;
	public static final int spinner = R.layout.spinner;
}
