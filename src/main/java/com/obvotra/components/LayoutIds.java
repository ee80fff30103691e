package com.obvotra.components;

import io.zentevan.pixslider.R;

/**
 * The app's layouts under the names the component library uses.
 */
public final class LayoutIds {
	public static final int activity_option_list = R.layout.activity_option_list;
	public static final int option_row = R.layout.option_row;
	public static final int progress_layout = R.layout.progress_layout;
}
