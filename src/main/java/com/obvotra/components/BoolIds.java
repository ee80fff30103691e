package com.obvotra.components;

import io.zentevan.pixslider.R;

/**
 * The app's boolean resources under the names the component library uses.
 */
public final class BoolIds {
	public static final int isTablet = R.bool.isTablet;
}
