package com.obvotra.components;

import io.zentevan.pixslider.R;

/**
 * The app's view ids under the names the component library uses.
 */
public final class ViewIds {
	public static final int option_list = R.id.option_list;
	public static final int option_thumbnail = R.id.option_thumbnail;
	public static final int option_loading = R.id.option_loading;
	public static final int option_label = R.id.option_label;
	public static final int option_lock = R.id.option_lock;
	public static final int text = R.id.text;
	public static final int cancel_button = R.id.cancel_button;
}
