package com.obvotra.components;

import io.zentevan.pixslider.R;

/**
 * The app's view ids under the names the component library uses.
 */
public final class ViewIds {
	public static final int cancel_button = R.id.cancel_button;
	public static final int text = R.id.text;
}
