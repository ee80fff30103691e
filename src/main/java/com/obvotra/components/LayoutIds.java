package com.obvotra.components;

import io.zentevan.pixslider.R;

/**
 * The app's layouts under the names the component library uses.
 */
public final class LayoutIds {
	public static final int dialog = R.layout.dialog;
	public static final int settings = R.layout.settings;
	public static final int settings_thumbitems = R.layout.settings_thumbitems;
	public static final int spinner = R.layout.spinner;
}
