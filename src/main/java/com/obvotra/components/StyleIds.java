package com.obvotra.components;

import io.zentevan.pixslider.R;

/**
 * The app's styles under the names the component library uses.
 */
public final class StyleIds {
	public static final int CardDialogTheme = R.style.CardDialogTheme;
}
