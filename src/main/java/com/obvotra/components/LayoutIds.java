package com.obvotra.components;

import io.zentevan.pixslider.R;

/**
 * The app's layouts under the names the component library uses.
 */
public final class LayoutIds {
	public static final int progress_layout = R.layout.progress_layout;
}
